package com.sydato.android.rest.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a report: the guide the reported post belongs to.
 */
public class ReportPayload {
    @SerializedName("product_identifier")
    private String mProductIdentifier;

    public ReportPayload(String productIdentifier) {
        mProductIdentifier = productIdentifier;
    }
}
