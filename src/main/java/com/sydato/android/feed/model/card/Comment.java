package com.sydato.android.feed.model.card;

/**
 * A post written in reply to another.
 */
public class Comment extends Post {
}
