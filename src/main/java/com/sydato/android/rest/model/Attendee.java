package com.sydato.android.rest.model;

import com.google.gson.annotations.SerializedName;

public class Attendee {
    @SerializedName("id")
    private String mId;

    @SerializedName("id_legacy")
    private String mIdLegacy;

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    public String getId() {
        return mId;
    }

    public String getIdLegacy() {
        return mIdLegacy;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }
}
