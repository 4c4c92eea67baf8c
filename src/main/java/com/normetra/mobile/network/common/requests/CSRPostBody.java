/*
 * Request body that Gson writes as a JSON object with one csr string.
 */
package com.normetra.mobile.network.common.requests;

import com.google.gson.annotations.SerializedName;

public class CSRPostBody {
    @SerializedName("csr")
    private String csr;

    public CSRPostBody(String csr) {this.csr = csr;}
}
