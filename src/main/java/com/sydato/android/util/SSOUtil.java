/*
 * Single shared helper that starts SSO sign-in only when AccountUtil reports the app as an SSO
 * client; otherwise it does nothing.
 */
package com.sydato.android.util;

import android.app.Activity;
import android.content.Context;

import com.sydato.android.app.activity.SSOLoginActivity;

public class SSOUtil {
    private static final SSOUtil INSTANCE = new SSOUtil();

    public static SSOUtil getInstance() {
        return INSTANCE;
    }

    /** Opens SSO sign-in from activity for requestCode on an SSO client. */
    public void checkAndInitiateSSOLogin(Activity activity, Context context, int requestCode) {
        if (AccountUtil.isSSOClient(context)) {
            SSOLoginActivity.startForResult(activity, requestCode);
        }
    }
}
