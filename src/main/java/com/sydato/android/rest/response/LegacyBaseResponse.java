package com.sydato.android.rest.response;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of the legacy API's answers: a code beside the "data".
 */
public class LegacyBaseResponse {
    @SerializedName("code")
    private int mCode;

    public int getCode() {
        return mCode;
    }
}
