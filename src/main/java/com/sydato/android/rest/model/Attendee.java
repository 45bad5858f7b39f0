/*
 * Gson model of an attendee, read from "id_legacy" and "first_name"; both are strings and there
 * are no setters.
 */
package com.sydato.android.rest.model;

import com.google.gson.annotations.SerializedName;

public class Attendee {
    @SerializedName("id_legacy")
    private String mIdLegacy;

    @SerializedName("first_name")
    private String mFirstName;

    public String getIdLegacy() {
        return mIdLegacy;
    }

    public String getFirstName() {
        return mFirstName;
    }
}
