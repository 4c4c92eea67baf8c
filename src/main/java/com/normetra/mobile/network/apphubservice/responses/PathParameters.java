package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The "path" object of an operation template; holds the uuid of the operation.
 */
public class PathParameters {
    @SerializedName("uuid")
    private String mUuid;

    public String getUuid() {
        return mUuid;
    }
}
