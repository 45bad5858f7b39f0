/*
 * Hosts an EventDetailsFragment as its single fragment and builds the intents that open it.
 * getIntent stores the page selection, the guide parameters, the session id as a string under "id"
 * and the guide id as an int under "guideId". makeFragment passes this activity's extras to the
 * fragment through BundleUtil.transferExtras, and the fragment reads "guideId", "id" and
 * PAGE_SELECTION from its arguments.
 */
package com.sydato.android.feature.schedule;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sydato.android.app.activity.SingleFragmentActivity;
import com.sydato.android.model.GuideParams;
import com.sydato.android.util.BundleUtil;

public class EventDetailsActivity extends SingleFragmentActivity {

    private EventDetailsFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, EventDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses page selection 0, which is EventDetailsPageAdapter.PAGE_DETAILS.
     */
    public static Intent getIntent(Context context, int guideId, long sessionId) {
        return getIntent(context, guideId, sessionId, 0);
    }

    public static Intent getIntent(Context context, int guideId, long sessionId, int pageSelection) {
        Intent intent = new Intent(context, EventDetailsActivity.class);
        intent.putExtra(EventDetailsFragment.PAGE_SELECTION, pageSelection);
        GuideParams guideParams = new GuideParams(guideId);
        guideParams.setAsExtras(intent);
        intent.putExtra("id", String.valueOf(sessionId));
        intent.putExtra("guideId", guideId);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected Fragment makeFragment() {
        fragment = new EventDetailsFragment();
        BundleUtil.transferExtras(this, fragment);
        fragment.setRetainInstance(true);
        return fragment;
    }
}
