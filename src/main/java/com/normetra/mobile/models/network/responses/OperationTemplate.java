/*
 * Describes one operation entry as a pair: an OperationEndpoint read from the JSON key rel and an
 * OperationParameters object read from params. The params object's path key in turn yields a
 * PathParameters object.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.OperationEndpoint;

public class OperationTemplate {

    /**
     * The JSON name rel differs from the field name, so a search for the wire key must use rel.
     */
    @SerializedName("rel")
    private OperationEndpoint mOperationEndpoint;
    @SerializedName("params")
    private OperationParameters mOperationParameters;

    public OperationEndpoint getOperationEndpoint() {
        return mOperationEndpoint;
    }

    public void setOperationEndpoint(OperationEndpoint operationEndpoint) {
        mOperationEndpoint = operationEndpoint;
    }

    public OperationParameters getOperationParameters() {
        return mOperationParameters;
    }

    public void setOperationParameters(OperationParameters operationParameters) {
        mOperationParameters = operationParameters;
    }
}
