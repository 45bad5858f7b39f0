package com.sydato.android.feed;

/**
 * Which sessions of a guide to load: all of them, or those of one track.
 */
public class SessionQuery {
    public Long trackId;
}
