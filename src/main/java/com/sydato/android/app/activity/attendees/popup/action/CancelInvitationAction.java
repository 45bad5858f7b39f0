/*
 * Sends the DELETE for one invitation, authenticated with the session data after the "GBST "
 * prefix, and hands the reply to the caller's ActionResponseCallback. The context and connection
 * id are fixed at construction, and each run builds a new call, so run can be called again to
 * retry the same withdrawal.
 */
package com.sydato.android.app.activity.attendees.popup.action;

import android.content.Context;

import com.sydato.android.app.activity.attendees.connection.invitation.InvitationApi;
import com.sydato.android.app.activity.attendees.popup.ActionResponseCallback;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.persistence.SessionState;

/** Withdraws the user's invitation with that connection id. */
public class CancelInvitationAction {
    private final Context mContext;
    private final long mConnectionId;

    public CancelInvitationAction(Context context, long connectionId) {
        mContext = context;
        mConnectionId = connectionId;
    }

    public void run(ActionResponseCallback callback) {
        ApiUtil.newRetrofit2Api(mContext, InvitationApi.class)
                .cancelInvitation("GBST " + SessionState.getInstance(mContext).getData(), mConnectionId).enqueue(callback);
    }
}
