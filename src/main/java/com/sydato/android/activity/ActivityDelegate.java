/*
 * Lets several objects share one activity's onActivityResult: delegates register with an
 * Observable, which passes each result to all of them and reports whether any handled it.
 */
package com.sydato.android.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Something that takes part in an activity's results.
 */
public interface ActivityDelegate {

    /** True when the result was handled. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Observer implements ActivityDelegate {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }

    /** The delegates registered with an activity; each is registered once. */
    class Observable {
        private final List<ActivityDelegate> mDelegates = new ArrayList<>();

        public void register(ActivityDelegate delegate) {
            if (!mDelegates.contains(delegate)) {
                mDelegates.add(delegate);
            }
        }

        public void unregister(ActivityDelegate delegate) {
            mDelegates.remove(delegate);
        }

        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            boolean handled = false;
            // Iterates a copy, so a delegate may register or unregister during dispatch; |= rather
            // than || calls every delegate even after one returns true, so false, true, false
            // gives true with all three called.
            for (ActivityDelegate delegate : new ArrayList<>(mDelegates)) {
                handled |= delegate.onActivityResult(requestCode, resultCode, data);
            }
            return handled;
        }
    }
}
