package com.sydato.android.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work done off the main thread: onPreExecute on the caller's thread, execute in the background,
 * then onPostExecute on the main thread with the result in getResult(). A task that throws
 * Cancelled posts nothing.
 */
public abstract class Task<T> {

    public static class Cancelled extends Exception {
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private volatile T mResult;

    protected void onPreExecute() {
    }

    protected abstract T execute() throws Cancelled;

    protected void onPostExecute() {
    }

    public T getResult() {
        return mResult;
    }

    public void start() {
        onPreExecute();
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mResult = execute();
                } catch (Cancelled cancelled) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute();
                    }
                });
            }
        });
    }
}
