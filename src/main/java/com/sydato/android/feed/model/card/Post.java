/*
 * A posting whose content is a single text field, filled by Gson.
 */
package com.sydato.android.feed.model.card;

import com.google.gson.annotations.SerializedName;

public class Post extends Posting {
    @SerializedName("text")
    private String mText;

    public String getText() {
        return mText;
    }
}
