package com.sydato.android.network;

/** Runs requests off the main thread; each answers on it. */
public class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public void queue(Task<?> request) {
        request.start();
    }
}
