package com.sydato.android.app.activity.attendees;

import android.content.Context;
import android.view.View;

import com.sydato.android.app.activity.user_profile.PublicUserRecyclerViewAdapter;
import com.sydato.android.model.PublicUser;

import java.util.ArrayList;

/**
 * Keeps the incoming requests as one run in mItemListAll, from mFirstIncomingRequestIndex to
 * mLastIncomingRequestIndex inclusive, and toggles that run between its first few entries and the
 * whole of mIncomingRequests.
 */
public abstract class AttendeesWithIncomingRequestsAdapter<T extends PublicUser> extends PublicUserRecyclerViewAdapter<T> {

    /**
     * Default size of the collapsed run; subclasses can change it by overriding
     * getMinIncomingRequestsToShow().
     */
    private final int MIN_INCOMING_REQUESTS = 2;

    protected ArrayList<AttendeeAdapterItem> mIncomingRequests;
    protected int mNumIncomingRequestsToShow = 0;
    protected int mFirstIncomingRequestIndex = 0;
    protected int mLastIncomingRequestIndex = 0;

    public AttendeesWithIncomingRequestsAdapter(Context context, View.OnClickListener clickListener) {
        super(context, clickListener, true);
        mIncomingRequests = new ArrayList<>();

        mNumIncomingRequestsToShow = getMinIncomingRequestsToShow();
    }

    public AttendeesWithIncomingRequestsAdapter(Context context, View.OnClickListener clickListener, boolean enableTracking) {
        super(context, clickListener, enableTracking);
        mIncomingRequests = new ArrayList<>();

        mNumIncomingRequestsToShow = getMinIncomingRequestsToShow();
    }

    public void showAllRequests() {
        setNumIncomingRequestsToShow(-1);
    }

    public void showLessRequests() {
        setNumIncomingRequestsToShow(getMinIncomingRequestsToShow());
    }

    protected int getMinIncomingRequestsToShow() {
        return MIN_INCOMING_REQUESTS;
    }

    // Toggles between showing only the minimum number of incoming requests and showing all of them,
    // keeping mItemList and mItemListAll in sync.
    protected void refreshIncomingRequests() {
        // Check to see whether there is anything to do
        if (mIncomingRequests == null || mItemListAll == null || mIncomingRequests.isEmpty() || mItemListAll.isEmpty()) {
            // Return if there are no requests to show
            return;
        }
        // More than the minimum number of incoming requests is currently shown
        else if (mLastIncomingRequestIndex - mFirstIncomingRequestIndex >= getMinIncomingRequestsToShow()) {
            // Remove the incoming requests beyond the minimum from mItemListAll and mItemList.
            mItemListAll.subList(mFirstIncomingRequestIndex + getMinIncomingRequestsToShow(), mLastIncomingRequestIndex + 1).clear();
            // mItemList may be null; when present it must hold the request run at the same
            // positions as mItemListAll, or these ranges hit the wrong items.
            if (mItemList != null)
                mItemList.subList(mFirstIncomingRequestIndex + getMinIncomingRequestsToShow(), mLastIncomingRequestIndex + 1).clear();
            // Example: first 3, last 7, minimum 2 clears positions 5 to 7 (subList(5, 8)) and
            // reports 7 - 3 - 2 + 1 = 3 removed items; last then becomes 4.
            notifyItemRangeRemoved(mFirstIncomingRequestIndex + getMinIncomingRequestsToShow(), (mLastIncomingRequestIndex - mFirstIncomingRequestIndex - getMinIncomingRequestsToShow() + 1));

            // Reset mLastIncomingRequestIndex to the last of the minimum shown requests and refresh that item.
            mLastIncomingRequestIndex = mFirstIncomingRequestIndex + getMinIncomingRequestsToShow() - 1;
            // Rebinds the request that is now last in the run.
            notifyItemChanged(mLastIncomingRequestIndex);

            // Switch to the "View All" button
            switchToViewAllButton();
        }
        // Only the minimum is shown, the insert position is valid and there are more requests than the minimum
        else if (mLastIncomingRequestIndex + 1 >= 0 && mLastIncomingRequestIndex + 1 <= mItemListAll.size() && mIncomingRequests.size() > getMinIncomingRequestsToShow()) {
            // Insert the incoming requests beyond the minimum.
            mItemListAll.addAll(mLastIncomingRequestIndex + 1, mIncomingRequests.subList(getMinIncomingRequestsToShow(), mIncomingRequests.size()));
            if (mItemList != null)
                mItemList.addAll(mLastIncomingRequestIndex + 1, mIncomingRequests.subList(getMinIncomingRequestsToShow(), mIncomingRequests.size()));
            // Example: first 3, last 4, five requests, minimum 2 inserts requests 2 to 4 at
            // position 5, reports 3 inserted, and last becomes 3 + 5 - 1 = 7.
            notifyItemRangeInserted(mLastIncomingRequestIndex + 1, mIncomingRequests.size() - getMinIncomingRequestsToShow());
            notifyItemChanged(mLastIncomingRequestIndex);

            // Update mLastIncomingRequestIndex and switch to the "View Less" button
            mLastIncomingRequestIndex = mFirstIncomingRequestIndex + mIncomingRequests.size() - 1;
            // Runs after last is updated, because the button sits at mLastIncomingRequestIndex +
            // 1.
            switchToViewLessButton();
        }
    }

    // 3 is the "View All" button item type
    private void switchToViewAllButton() {
        switchIncomingRequestsButton(3);
    }

    // 4 is the "View Less" button item type
    private void switchToViewLessButton() {
        switchIncomingRequestsButton(4);
    }

    /**
     * Swaps the item just after the run for a button item of the given type, in mItemList only. It
     * assumes that slot already holds the button, and does nothing unless there are more requests
     * than the minimum.
     */
    private void switchIncomingRequestsButton(int type) {
        if (mItemList != null && mIncomingRequests != null && mIncomingRequests.size() > getMinIncomingRequestsToShow()) {
            mItemList.remove(mLastIncomingRequestIndex + 1);
            mItemList.add(mLastIncomingRequestIndex + 1, new AttendeeAdapterItem(null, type));
            notifyItemChanged(mLastIncomingRequestIndex + 1);
        }
    }

    private void setNumIncomingRequestsToShow(int numIncomingRequestsToShow) {
        mNumIncomingRequestsToShow = numIncomingRequestsToShow;
        refreshIncomingRequests();
    }
}
