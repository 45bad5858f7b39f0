/*
 * Lets one listener watch keys, such as Back while the soft keyboard is up, before the input
 * method handles them.
 */
package com.sydato.android.component;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/** An EditText that tells a listener of the keys it sees before the keyboard does. */
public class ComponentEditText extends AppCompatEditText {

    public interface KeyPreImeListener {
        void onKeyPreIme(int keyCode, KeyEvent event);
    }

    private KeyPreImeListener mKeyPreImeListener;

    public ComponentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyPreImeListener(KeyPreImeListener listener) {
        // Passing null stops the notifications.
        mKeyPreImeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener only observes: whatever it does, the key still goes on to the default
        // handling, so it cannot consume the event.
        if (mKeyPreImeListener != null) {
            mKeyPreImeListener.onKeyPreIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
