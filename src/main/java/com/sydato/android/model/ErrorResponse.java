package com.sydato.android.model;

/** The HTTP status of a failed API call. */
public class ErrorResponse {
    private final int mStatus;

    public ErrorResponse(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
