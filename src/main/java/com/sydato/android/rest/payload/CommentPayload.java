/*
 * Posting request body for a comment: the parent constructor gets ContentType.COMMENT and every
 * other argument as given.
 */
package com.sydato.android.rest.payload;

import com.sydato.android.feed.model.Tag;

import java.util.List;

public class CommentPayload extends PostingPayload {
    public CommentPayload(String productId, int objectId, String text, int author, List<Tag> tags) {
        super(productId, ContentType.COMMENT, objectId, text, author, tags);
    }
}
