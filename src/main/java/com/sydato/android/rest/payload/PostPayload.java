/*
 * Posting request body tagged as ContentType.GUIDE, with all other arguments passed unchanged to
 * PostingPayload.
 */
package com.sydato.android.rest.payload;

import com.sydato.android.feed.model.Tag;

import java.util.List;

public class PostPayload extends PostingPayload {
    public PostPayload(String productId, int objectId, String text, int author, List<Tag> tags) {
        super(productId, ContentType.GUIDE, objectId, text, author, tags);
    }
}
