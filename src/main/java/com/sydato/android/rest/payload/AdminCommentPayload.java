/*
 * Posting request body for an admin comment: fixes the content type to ADMIN and passes every
 * other argument through unchanged.
 */
package com.sydato.android.rest.payload;

import com.sydato.android.feed.model.Tag;

import java.util.List;

public class AdminCommentPayload extends PostingPayload {
    public AdminCommentPayload(String productId, int objectId, String text, int author, List<Tag> tags) {
        super(productId, ContentType.ADMIN, objectId, text, author, tags);
    }
}
