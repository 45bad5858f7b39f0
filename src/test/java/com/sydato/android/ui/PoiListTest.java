/*
 * Checks how the points-of-interest list shows its rows. showPois writes and opens a test guide,
 * inserts the given POIs into its database and marks POI 3 as a to-do in shared preferences. It
 * then starts PoisActivity with the guide's extras and returns the list of the fragment in the
 * content view. The tests then inspect the name, thumbnail, checkmark and divider of each row.
 */
package com.sydato.android.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.TestGuides;
import com.sydato.android.app.activity.PoisActivity;
import com.sydato.android.guide.GuidePoi;
import com.sydato.android.guide.GuidePoiDao;
import com.sydato.android.model.GuideParams;
import com.sydato.android.util.GlobalsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PoiListTest {

    private ListView showPois(GuidePoi... pois) {
        Context context = RuntimeEnvironment.getApplication();
        // The guide is written and opened before the inserts, because the DAO comes from that
        // guide's database.
        GuidePoiDao dao = TestGuides.writeAndOpen(context, true, false).getDatabase(context).getSession().getGuidePoiDao();
        for (GuidePoi poi : pois) {
            dao.insert(poi);
        }
        // The to-do set holds only "3", so only Park should show a checkmark.
        context.getSharedPreferences("todo:" + GlobalsUtil.GUIDE_ID, Context.MODE_PRIVATE).edit()
                .putStringSet("poi_ids", Collections.singleton("3")).commit();
        Intent intent = new Intent();
        // The guide id is cast to int because GuideParams takes an int here.
        new GuideParams((int) TestGuides.GUIDE_ID).setAsExtras(intent);
        PoisActivity activity = Robolectric.buildActivity(PoisActivity.class, intent).setup().get();
        return (ListView) activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    @Test
    public void rowsShowNamesThumbnailsTodoCheckmarkAndNoDividerOnTheLast() {
        ListView list = showPois(new GuidePoi(1L, "Museum", "museum.jpg"), new GuidePoi(2L, "Cafe", "cafe.jpg"),
                new GuidePoi(3L, "Park", null));
        assertEquals(3, list.getChildCount());
        // The POIs are inserted as Museum, Cafe, Park but are listed by name: Cafe, Museum, Park.
        String[] names = {"Cafe", "Museum", "Park"};
        // The thumbnail height is 50 dp in pixels; for example, a density of 2.0 gives 100.
        int height = (int) (50 * list.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            View thumbnail = row.findViewById(R.id.thumbnail);
            assertEquals(View.VISIBLE, thumbnail.getVisibility());
            assertEquals(height, thumbnail.getLayoutParams().height);
            // Only the third row, Park, whose image is null, gets a background.
            assertEquals(i == 2, thumbnail.getBackground() != null);
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.checkmark).getVisibility());
            // Every row but the last shows a divider.
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.divider).getVisibility());
        }
    }

    @Test
    public void thumbnailsAreHiddenWhenNoPoiHasOne() {
        // An empty image name and a null one both count as no image, and when no POI has an image
        // every thumbnail is hidden.
        ListView list = showPois(new GuidePoi(1L, "Museum", ""), new GuidePoi(2L, "Cafe", null));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.thumbnail).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.thumbnail).getVisibility());
    }
}
