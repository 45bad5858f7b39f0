package com.sydato.android.controller.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an analytics event: its name under "event" and its properties, in the order set.
 */
public class TrackerEventBuilder {
    private final Map<String, Object> mEvent = new LinkedHashMap<>();

    public TrackerEventBuilder setEvent(String name) {
        mEvent.put("event", name);
        return this;
    }

    public TrackerEventBuilder addProperty(String name, Object value) {
        mEvent.put(name, value);
        return this;
    }

    public Map<String, Object> build() {
        return mEvent;
    }
}
