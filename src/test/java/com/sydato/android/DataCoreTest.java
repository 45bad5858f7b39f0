/*
 * Robolectric tests for the guide data layer. Each test starts from cleared globals, then writes
 * and opens the small bundle from TestGuides. The tests check the GuideUtil lookups,
 * GlobalsUtil.setGuide and reset, and the background schedule loader with its per-row data.
 */
package com.sydato.android;

import android.app.Application;
import android.database.Cursor;

import com.sydato.android.feed.LoadSessionItems;
import com.sydato.android.feed.SessionQuery;
import com.sydato.android.guide.GuideMenuItem;
import com.sydato.android.model.ScheduleRowData;
import com.sydato.android.persistence.GuidebookDatabase;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class DataCoreTest {
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // reset is followed by clearing GUIDE as well, so no guide from an earlier test stays
        // current.
        GlobalsUtil.reset();
        GlobalsUtil.GUIDE = null;
    }

    @Test
    public void guideLookupsReadTheCurrentGuidesDatabase() {
        // Before any bundle is written, the purpose lookup gives null rather than an empty list.
        assertNull(GuideUtil.getMenuItemsWithPurpose(context, "Guide feed"));
        Guide guide = TestGuides.writeAndOpen(context, true, false);

        List<GuideMenuItem> feed = GuideUtil.getMenuItemsWithPurpose(context, "Guide feed");
        assertEquals(1, feed.size());
        assertEquals("Feed", feed.get(0).getName());
        // 10 is the Keynote event id in TestGuides; 99 matches no event.
        assertEquals("Keynote", GuideUtil.getSession(context, 10).getName());
        assertNull(GuideUtil.getSession(context, 99));
        assertEquals(TestGuides.GUIDE_ID, GlobalsUtil.GUIDE_ID);
        // 3 is the owner id stored in the guide row.
        assertEquals(3, GlobalsUtil.GUIDE_OWNER_ID);
    }

    @Test
    public void setGuideIgnoresNullAndNonPositiveIdsAndResetClearsIds() {
        Guide guide = TestGuides.writeAndOpen(context, true, false);
        // Neither call may replace the current guide: null is ignored, and a bundle without a row
        // has id -1, which is not positive.
        GlobalsUtil.setGuide(null);
        GlobalsUtil.setGuide(new Guide(context, "not-downloaded"));
        // The same instance is expected because GuideSet reuses the Guide it opened.
        assertSame(guide, GlobalsUtil.GUIDE);
        assertEquals(TestGuides.GUIDE_ID, GlobalsUtil.GUIDE_ID);

        GlobalsUtil.CURRENT_SESSION_ID = 10;
        GlobalsUtil.GUIDES_ATTENDING.add(7L);
        GlobalsUtil.reset();
        assertEquals(-1, GlobalsUtil.GUIDE_ID);
        assertEquals(-1, GlobalsUtil.GUIDE_OWNER_ID);
        assertEquals(-1, GlobalsUtil.CURRENT_SESSION_ID);
        assertTrue(GlobalsUtil.GUIDES_ATTENDING.isEmpty());
    }

    @Test
    public void loadAllGivesTheCursorAndOneRowPerSessionInCursorOrder() throws InterruptedException {
        Guide guide = TestGuides.writeAndOpen(context, true, false);
        // Adds event 10 to the user's schedule so the Keynote row is marked inMySchedule.
        new GuidebookDatabase(context).newAppSession().getMyScheduleItemDao()
                .insert(new MyScheduleItem(null, TestGuides.GUIDE_ID, 10L));

        // The array lets the anonymous listener hand back both results.
        final Object[] loaded = new Object[2];
        LoadSessionItems task = LoadSessionItems.getLoadAll(new SessionQuery(), guide, context);
        task.setListener(new LoadSessionItems.Listener() {
            @Override
            public void onCursorLoaded(Cursor cursor, List<ScheduleRowData> rowData) {
                loaded[0] = cursor;
                loaded[1] = rowData;
            }
        });
        task.start();
        // Polls up to 500 times at 10 ms, about five seconds, until the listener has run.
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }

        Cursor cursor = (Cursor) loaded[0];
        @SuppressWarnings("unchecked")
        List<ScheduleRowData> rows = (List<ScheduleRowData>) loaded[1];
        assertEquals(2, cursor.getCount());
        assertEquals(2, rows.size());
        // Rows come in start-time order: Opening at 09:00 before Keynote at 10:00, although
        // Keynote has the lower id.
        assertEquals("Opening", rows.get(0).name);
        assertEquals("Main track", rows.get(0).trackName);
        // Hall A is the location stored for event 11.
        assertEquals("Hall A", rows.get(0).locationName);
        assertFalse(rows.get(0).inMySchedule);
        // The 09:00 start is read in the guide's zone, not in UTC.
        assertEquals(9, rows.get(0).startTime.getHourOfDay());
        assertEquals("Europe/Berlin", rows.get(0).startTime.getZone().getID());
        assertEquals("Keynote", rows.get(1).name);
        // Keynote has no track id, so its track name is null.
        assertNull(rows.get(1).trackName);
        assertTrue(rows.get(1).inMySchedule);
    }
}
