package com.sydato.android.app.activity.registration;

import android.app.Activity;
import android.content.Intent;

import com.sydato.android.app.activity.SSOLoginActivity;

/** Sign-in for users who are not SSO clients, as SSOLoginActivity signs in. */
public class SignUpForkActivity extends SSOLoginActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SignUpForkActivity.class), requestCode);
    }
}
