/*
 * Holds a posting request body whose fields Gson writes under the keys in each SerializedName
 * annotation. The constructor turns the local ContentType into the matching NaturalKey content
 * type and stores the string sContentTypeMap gives for it, so subclasses only pick the enum value.
 */
package com.sydato.android.rest.payload;

import com.google.gson.annotations.SerializedName;
import com.sydato.android.feed.model.Tag;
import com.sydato.android.rest.model.NaturalKey;

import java.util.List;

public class PostingPayload {

    public enum ContentType {
        GUIDE,
        COMMENT,
        ADMIN
    }

    @SerializedName("product_identifier")
    String mProductId;

    @SerializedName("content_type")
    String mContentType;

    @SerializedName("object_id")
    int mObjectId;

    @SerializedName("text")
    String mText;

    @SerializedName("author")
    int mAuthor;

    @SerializedName("tags")
    List<Tag> mTags;

    public PostingPayload(String productId, ContentType contentType, int objectId, String text, int author, List<Tag> tags) {
        mProductId = productId;

        // A null contentType makes this switch throw NullPointerException, so a value must always
        // be passed.
        switch (contentType) {
            case GUIDE:
                mContentType = NaturalKey.sContentTypeMap.get(NaturalKey.ContentType.GUIDE);
                break;
            case COMMENT:
                mContentType = NaturalKey.sContentTypeMap.get(NaturalKey.ContentType.COMMENT);
                break;
            case ADMIN:
                mContentType = NaturalKey.sContentTypeMap.get(NaturalKey.ContentType.ADMIN);
                break;
        }

        mObjectId = objectId;
        mText = text;
        mAuthor = author;
        // The list reference is kept as given, so later changes to the caller's list show up when
        // the body is serialized.
        mTags = tags;
    }

}
