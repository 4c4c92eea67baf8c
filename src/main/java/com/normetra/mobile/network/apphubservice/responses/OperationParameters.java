/*
 * Middle link in the operation chain: the params object that holds the path parameters carrying
 * the operation uuid.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public class OperationParameters {

    @SerializedName("path")
    private PathParameters mPathParameters;

    public PathParameters getPathParameters() {
        return mPathParameters;
    }

    public void setPathParameters(PathParameters pathParameters) {
        mPathParameters = pathParameters;
    }

}
