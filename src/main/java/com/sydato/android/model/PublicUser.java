package com.sydato.android.model;

/**
 * A user named by legacy id; the status is its connection with the current user.
 */
public class PublicUser {
    private final String mIdLegacy;
    protected String mStatus;
    private String mLastStatus;

    public PublicUser(String idLegacy) {
        mIdLegacy = idLegacy;
    }

    public String getIdLegacy() {
        return mIdLegacy;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getLastStatus() {
        return mLastStatus;
    }

    public void setLastStatus(String lastStatus) {
        mLastStatus = lastStatus;
    }
}
