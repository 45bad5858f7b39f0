package com.sydato.android.messaging.event;

import com.sydato.android.feed.model.card.FeedCard;

/** Posted on the EventBus when a feed item was created or deleted. */
public class FeedEvent {
    public enum EventType { CREATED, DELETED }

    private final FeedCard mFeedItem;
    private final EventType mEventType;

    public FeedEvent(FeedCard feedItem, EventType eventType) {
        mFeedItem = feedItem;
        mEventType = eventType;
    }

    public FeedCard getFeedItem() {
        return mFeedItem;
    }

    public EventType getEventType() {
        return mEventType;
    }
}
