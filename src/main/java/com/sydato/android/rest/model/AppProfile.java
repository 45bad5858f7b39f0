package com.sydato.android.rest.model;

import com.google.gson.annotations.SerializedName;

/** A user's profile in the app: job position and company. */
public class AppProfile {
    @SerializedName("position")
    private String mPosition;

    @SerializedName("company")
    private String mCompany;

    public String getPosition() {
        return mPosition;
    }

    public String getCompany() {
        return mCompany;
    }
}
