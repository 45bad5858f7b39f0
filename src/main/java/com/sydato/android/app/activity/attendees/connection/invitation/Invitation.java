package com.sydato.android.app.activity.attendees.connection.invitation;

/** A connection request between users named by legacy id. */
public class Invitation {
    private long id;
    private String sender;
    private String recipient;

    public long getId() {
        return id;
    }

    public String getSender() {
        return sender;
    }

    public String getRecipient() {
        return recipient;
    }
}
