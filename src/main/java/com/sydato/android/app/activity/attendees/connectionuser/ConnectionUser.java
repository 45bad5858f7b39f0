package com.sydato.android.app.activity.attendees.connectionuser;

import com.sydato.android.app.activity.attendees.connection.invitation.Invitation;
import com.sydato.android.model.PublicUser;

/** The other user of an invitation of the current user. */
public class ConnectionUser extends PublicUser {
    private final long mConnectionId;

    private ConnectionUser(String idLegacy, String status, long connectionId) {
        super(idLegacy);
        mStatus = status;
        mConnectionId = connectionId;
    }

    /** "outbound" to the recipient when sent by userIdLegacy, else "inbound" from the sender. */
    public static ConnectionUser createConnectionUser(String userId, String userIdLegacy, Invitation invitation) {
        boolean sent = invitation.getSender().equals(userIdLegacy);
        return new ConnectionUser(sent ? invitation.getRecipient() : invitation.getSender(), sent ? "outbound" : "inbound", invitation.getId());
    }

    public long getConnectionId() {
        return mConnectionId;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
