/*
 * Mutable holder for the "operation" JSON key, giving callers the ResponseOperation with the href
 * and template the server sends.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Response Object denoting {@link ResponseOperation}
 */
public class ResponseLinks {

    /**
     * Stays null when the JSON has no "operation" key.
     */
    @SerializedName("operation")
    private ResponseOperation mResponseOperation;

    public ResponseOperation getResponseOperation() {
        return mResponseOperation;
    }

    public void setResponseOperation(final ResponseOperation pResponseOperation) {
        mResponseOperation = pResponseOperation;
    }
}
