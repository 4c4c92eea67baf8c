/*
 * Binds the single operation endpoint to a path string containing {uuid} for Gson.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum OperationEndpoint {

    @SerializedName(value = "/v1/operations/{uuid}")
    OPERATIONS_UUID

}
