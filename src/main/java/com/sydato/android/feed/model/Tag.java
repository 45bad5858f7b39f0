/*
 * Models a pointer from a posting's text to another object, read and written as JSON by Gson
 * through the SerializedName keys. getTagRepresentation rebuilds the marker as it stands in the
 * text.
 */
package com.sydato.android.feed.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reference to an object inside a posting's text, written there as <@content_type:object_id>.
 */
public class Tag {

    public enum ContentType {
        /**
         * Gson reads and writes the constant through this name, and mApiName holds the same string
         * for building the text marker.
         */
        @SerializedName("schedule.session")
        SESSION("schedule.session");

        private final String mApiName;

        ContentType(String apiName) {
            mApiName = apiName;
        }
    }

    @SerializedName("content_type")
    private ContentType mContentType;

    @SerializedName("object_id")
    private long mObjectId;

    @SerializedName("backup_title")
    private String mBackupTitle;

    public Tag(ContentType contentType, long objectId, String backupTitle) {
        mContentType = contentType;
        mObjectId = objectId;
        mBackupTitle = backupTitle;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    public long getObjectId() {
        return mObjectId;
    }

    public String getBackupTitle() {
        return mBackupTitle;
    }

    public String getTagRepresentation() {
        // Example: a SESSION tag with objectId 42 gives <@schedule.session:42>.
        return String.format("<@%s:%s>", mContentType.mApiName, mObjectId);
    }
}
