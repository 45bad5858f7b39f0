/*
 * Helpers for the soft keyboard: showing it for a view, and watching whether it is open. The
 * watcher is a global layout listener. After each layout it compares the window's visible frame
 * with the root view's height and reports only changes. The listener is stored in the view's tag,
 * so removing it needs the same view, and adding must come first.
 */
package com.sydato.android.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }

    /** Tells the listener when the keyboard comes up or goes, judged from the view's visible window part; one listener per view. */
    public static void addKeyboardVisibilityListener(final View view, final KeyboardVisibilityListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so the first report comes when the keyboard first appears, not at the
            // first layout.
            boolean mVisible;

            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                view.getWindowVisibleDisplayFrame(visibleFrame);
                int height = view.getRootView().getHeight();
                // The keyboard counts as up when more than a quarter of the root height is
                // covered: with a height of 2000 and a visible bottom of 1400, 600 > 500, so it is
                // visible.
                boolean visible = height - visibleFrame.bottom > height / 4;
                if (visible != mVisible) {
                    mVisible = visible;
                    listener.onKeyboardVisibilityChanged(visible);
                }
            }
        };
        // The tag is how removeKeyboardVisibilityListener finds the listener again; any earlier
        // tag on the view is overwritten.
        view.setTag(layoutListener);
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void removeKeyboardVisibilityListener(View view) {
        // The tag must still hold the listener set by addKeyboardVisibilityListener, or the cast
        // fails.
        view.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) view.getTag());
    }

    public static void showKeyboard(Context context, View view) {
        // The input method shows the keyboard for a focused view, so focus is requested first.
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
