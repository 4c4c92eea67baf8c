/*
 * Request body that Gson writes with the keys serial and extendedSerial; both are set once by the
 * constructor, and there are no setters.
 */
package com.normetra.mobile.network.yodaservice.requests;

import com.google.gson.annotations.SerializedName;

public class TriggerPreActivationCompletionRequest {

    @SerializedName("serial")
    private String serial;
    @SerializedName("extendedSerial")
    private String extendedSerial;

    public TriggerPreActivationCompletionRequest(String serial, String extendedSerial) {
        this.serial = serial;
        this.extendedSerial = extendedSerial;
    }
}
