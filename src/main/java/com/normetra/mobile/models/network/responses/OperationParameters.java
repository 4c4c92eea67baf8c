/*
 * Wraps the path parameters of an operation: the JSON key path is read into a PathParameters
 * object held in mPathParameters.
 */
package com.normetra.mobile.models.network.responses;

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
