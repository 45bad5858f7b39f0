/*
 * Chooses which of a row's actions are visible from the user's status, and toggles the row's
 * loading view.
 */
package com.sydato.android.app.activity.attendees;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sydato.android.model.PublicUser;

/** An attendee row: connect, or pending with cancel for a sent request. */
public class AttendeeActionView extends OutboundActionView {

    public AttendeeActionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setView(PublicUser user) {
        // A null or empty status shows connect, "outbound" shows cancel, and any other status,
        // such as "inbound", hides both.
        getConnectActionView().setVisibility(TextUtils.isEmpty(user.getStatus()) ? VISIBLE : GONE);
        getCancelActionView().setVisibility("outbound".equals(user.getStatus()) ? VISIBLE : GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        // Shows or hides the loading view inherited from OutboundActionView.
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
    }
}
