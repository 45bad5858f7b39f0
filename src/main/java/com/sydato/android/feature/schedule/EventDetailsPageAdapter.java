/*
 * Supplies the two pages of the event details pager. Position 0 (PAGE_DETAILS) gives a
 * SessionDetailsFragment for the guide and session, and any other position gives a
 * SessionDiscussionFragment for the session. Page titles follow the same split between Details and
 * Discussion.
 */
package com.sydato.android.feature.schedule;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydato.android.R;

public class EventDetailsPageAdapter extends FragmentPagerAdapter {

    public static final int PAGE_DETAILS = 0;

    private Context mContext;
    private long mGuideId;
    private long mSessionId;

    public EventDetailsPageAdapter(FragmentManager fragmentManager, Context context, long guideId, long sessionId) {
        super(fragmentManager);
        this.mContext = context;
        this.mGuideId = guideId;
        this.mSessionId = sessionId;
    }

    @Override
    public int getCount() {
        // Fixed at two, so the positions are 0 and 1; EventDetailsFragment also treats any
        // position but 0 as the discussion page.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int resId = position == PAGE_DETAILS ? R.string.DETAILS : R.string.DISCUSSION;
        return mContext.getResources().getString(resId);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == PAGE_DETAILS) {
            return SessionDetailsFragment.newInstance(mGuideId, mSessionId);
        } else {
            return SessionDiscussionFragment.newInstance(mSessionId);
        }
    }
}
