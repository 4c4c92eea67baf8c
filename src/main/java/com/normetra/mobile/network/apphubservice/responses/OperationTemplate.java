/*
 * Template inside the response links. rel names the endpoint as an OperationEndpoint, and params
 * holds the OperationParameters that lead to the uuid, which AppHubBaseResponse reads through
 * getOperationParameters.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.apphubservice.enums.OperationEndpoint;

public class OperationTemplate {

    /**
     * Any rel value other than the operations path string deserializes to null through Gson's enum
     * handling.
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
