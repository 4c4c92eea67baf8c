/*
 * Wraps the "operation" entry of a JSON links object, which Gson fills; the setter lets code build
 * or swap the operation by hand.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

public class ResponseLinks {
    @SerializedName("operation")
    private ResponseOperation mResponseOperation;

    public ResponseOperation getResponseOperation() {
        return mResponseOperation;
    }

    public void setResponseOperation(ResponseOperation responseOperation) {
        mResponseOperation = responseOperation;
    }

}
