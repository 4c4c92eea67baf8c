/*
 * Gson maps the operations path template string to this single constant.
 */
package com.normetra.mobile.network.apphubservice.enums;

import com.google.gson.annotations.SerializedName;

public enum OperationEndpoint {

    @SerializedName("/v1/operations/{uuid}")
    OPERATIONS_UUID;

}
