package com.sydato.android.ui.view;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/** Hands taps on a text's ClickableSpans to the spans. */
public class ClickableMovementMethod extends LinkMovementMethod {
    private static final ClickableMovementMethod sInstance = new ClickableMovementMethod();

    public static void setTextViewLinkClickable(TextView textView) {
        textView.setMovementMethod(sInstance);
    }
}
