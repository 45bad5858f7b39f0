/*
 * Body of a like as sent to or read from the API: the API's content type string, the object id and
 * the liked flag.
 */
package com.sydato.android.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user's like of one object, named by its content type string and id.
 */
public class Like {
    @SerializedName("content_type")
    private String mContentType;

    @SerializedName("object_id")
    private int mObjectId;

    @SerializedName("liked")
    private boolean mLiked;

    public Like(NaturalKey.ContentType contentType, int objectId, boolean liked) {
        // Maps the enum to the API string, so COMMENT becomes "feed.comment"; a null contentType
        // stores null.
        mContentType = NaturalKey.sContentTypeMap.get(contentType);
        mObjectId = objectId;
        mLiked = liked;
    }

    public String getContentTypeString() {
        return mContentType;
    }

    public int getObjectId() {
        return mObjectId;
    }

    public boolean getLiked() {
        return mLiked;
    }
}
