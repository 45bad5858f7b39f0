/*
 * Turns a Retrofit callback whose body is ignored into three outcomes: success, an error with an
 * HTTP status, or an error with no status. Subclasses implement the three abstract hooks, and
 * onResponse and onFailure choose among them.
 */
package com.sydato.android.app.activity.attendees.popup;

import com.sydato.android.model.ErrorResponse;

import retrofit.Callback;
import retrofit.Response;

/** An action's answer; ApiUtil's "401 Unauthorized" failure counts as a 401 response. */
public abstract class ActionResponseCallback implements Callback<Object> {
    public abstract void onSuccess();

    public abstract void onError();

    public abstract void onError(ErrorResponse errorResponse);

    @Override
    public void onResponse(Response<Object> response) {
        if (response.isSuccess()) {
            onSuccess();
        } else {
            // Any reply outside the success range, e.g. a 404, becomes ErrorResponse(404). The
            // body is never read.
            onError(new ErrorResponse(response.code()));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if ("401 Unauthorized".equals(t.getMessage())) {
            onError(new ErrorResponse(401));
        } else {
            // Every other failure lands here with no status, including one whose message is null.
            onError();
        }
    }
}
