/*
 * Gson target for a login reply carrying the server time, a numeric code and a nested Data object
 * with the gbst string and the User. The fields are private and have no setters, so their values
 * come only from deserialization.
 */
package com.sydato.android.rest.response;

import com.google.gson.annotations.SerializedName;
import com.sydato.android.rest.model.User;

public class LoginResponse {

    public long getServerTime() {
        return mServerTime;
    }

    @SerializedName("server_time")
    private long mServerTime;

    public int getCode() {
        return mCode;
    }

    @SerializedName("code")
    private int mCode;

    public Data getData() {
        return mData;
    }

    @SerializedName("data")
    private Data mData;

    public class Data {
        public String getGbst() {
            return mGbst;
        }

        public User getUser() {
            return mUser;
        }

        @SerializedName("gbst")
        private String mGbst;

        @SerializedName("user")
        private User mUser;
    }
}
