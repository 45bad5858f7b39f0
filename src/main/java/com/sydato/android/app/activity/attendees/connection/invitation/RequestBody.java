package com.sydato.android.app.activity.attendees.connection.invitation;

/** A new invitation: its recipient's legacy id and the guide id. */
public class RequestBody {
    private final String recipient;
    private final String guideId;

    public RequestBody(String recipient, String guideId) {
        this.recipient = recipient;
        this.guideId = guideId;
    }
}
