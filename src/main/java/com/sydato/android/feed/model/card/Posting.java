package com.sydato.android.feed.model.card;

import com.google.gson.annotations.SerializedName;
import com.sydato.android.feed.model.Tag;

import java.util.Map;

/**
 * A card someone wrote, with the tags of its text by their representation.
 */
public class Posting extends FeedCard {
    @SerializedName("id")
    private int mId;

    @SerializedName("tags")
    private Map<String, Tag> mTags;

    public int getId() {
        return mId;
    }

    public Map<String, Tag> getTags() {
        return mTags;
    }
}
