package com.sydato.android.app.activity.attendees.popup.action;

import android.content.Context;

import com.sydato.android.app.activity.attendees.popup.ActionResponseCallback;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.network.CheckInRequest;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.util.GlobalsUtil;

import retrofit.Callback;
import retrofit.Response;

/** Checks the user in to the guide and records the attendance. */
public class CheckInAction {
    private final Context mContext;
    private final long mGuideId;

    public CheckInAction(Context context, long guideId) {
        mContext = context;
        mGuideId = guideId;
    }

    /**
     * Posts a check-in for one guide. On a successful reply it adds the guide id to
     * GlobalsUtil.GUIDES_ATTENDING, then passes the reply on to the caller's
     * ActionResponseCallback. Failures pass through unchanged, so the callback's 401 handling
     * still applies.
     */
    public void run(final ActionResponseCallback callback) {
        ApiUtil.newRetrofit2Api(mContext, CheckInRequest.Api.class)
                .checkIn("GBST " + SessionState.getInstance(mContext).getData(), mGuideId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Response<Object> response) {
                if (response.isSuccess()) {
                    // Recorded before the callback runs, so a callback that refreshes the screen
                    // already sees the guide as attended.
                    GlobalsUtil.GUIDES_ATTENDING.add(mGuideId);
                }
                // Passing on the raw response lets ActionResponseCallback itself pick onSuccess or
                // onError with the status code.
                callback.onResponse(response);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
