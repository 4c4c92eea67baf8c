/*
 * Gson request body with one string field, sent under the JSON key csr.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

public class CSRPostBody {
    @SerializedName("csr")
    private String csr;

    public CSRPostBody(String csr) {
        this.csr = csr;
    }
}
