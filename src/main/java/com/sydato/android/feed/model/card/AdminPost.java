package com.sydato.android.feed.model.card;

import com.google.gson.annotations.SerializedName;

/**
 * A post by the guide's organiser, with a title and a message.
 */
public class AdminPost extends Posting {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("message")
    private String mMessage;

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }
}
