/*
 * Gson model of a user with a string id, a first name and an avatar url, each null when the JSON
 * lacks it.
 */
package com.sydato.android.rest.model;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id")
    private String mId;

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("avatar_url")
    private String mAvatarUrl;

    public String getId() {
        return mId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }
}
