package com.sydato.android.cache;

import android.content.Context;

/** The cards of one session's discussion, beside the guide's feed cache. */
public class FeedSessionDiscussionCache extends FeedCache {
    public FeedSessionDiscussionCache(Context context, String productIdentifier, long sessionId) {
        super(context, productIdentifier, "session" + sessionId);
    }
}
