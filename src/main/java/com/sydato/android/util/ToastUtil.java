package com.sydato.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, shown at the bottom of the screen.
 */
public class ToastUtil {
    public static void showToastBottom(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastBottom(Context context, int resId) {
        showToastBottom(context, context.getString(resId));
    }
}
