/*
 * Runs a login screen: a tap on the sign-in view sends the typed email and password through
 * RestClient. The callback then either stores the session token and user and closes with
 * RESULT_OK, or hands the failure message back to RestClient. Callers start it with startForResult
 * and read the result code.
 */
package com.sydato.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydato.android.CurrentUser;
import com.sydato.android.R;
import com.sydato.android.persistence.CurrentUserState;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.RestClient;
import com.sydato.android.rest.api.AccountApi;
import com.sydato.android.rest.model.User;
import com.sydato.android.rest.response.LoginResponse;

import retrofit2.Response;

/**
 * Signs the user in with email and password, keeps the session token and the user, and answers
 * RESULT_OK.
 */
public class SSOLoginActivity extends Activity {

    /**
     * The callback reads mClient only when a call ends, after this field is assigned, so referring
     * to the field inside its own initialiser works.
     */
    private final RestClient mClient = new RestClient(LoginResponse.class, new RestClient.RestCallback() {
        @Override
        public void onSuccess(Response<Object> response) {
            LoginResponse.Data data = ((LoginResponse) response.body()).getData();
            User user = data.getUser();
            // The token and the user are both stored before setResult and finish close the screen.
            SessionState.getInstance(SSOLoginActivity.this).setData(data.getGbst());
            CurrentUserState.getInstance(SSOLoginActivity.this).setData(new CurrentUser(user.getId(), user.getFirstName(), user.getAvatarUrl()));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(Response<Object> response) {
            // Covers a response that the server answered without success; the next override covers
            // a call that threw.
            mClient.onApiCallFailure(SSOLoginActivity.this, response.message());
        }

        @Override
        public void onFailure(Throwable throwable) {
            mClient.onApiCallFailure(SSOLoginActivity.this, throwable.getLocalizedMessage());
        }
    });

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SSOLoginActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_login);
        final TextView email = (TextView) findViewById(R.id.ssoEmail);
        final TextView password = (TextView) findViewById(R.id.ssoPassword);
        findViewById(R.id.ssoSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends another asynchronous request; the email and password go to
                // AccountApi's login method in this order.
                mClient.requestAsync(AccountApi.class, "login", email.getText().toString(), password.getText().toString());
            }
        });
    }
}
