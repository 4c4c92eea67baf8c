/*
 * Request body pairing a master PIN with an extSerial value, sent as the JSON keys "masterPin" and
 * "extSerial".
 */
package com.normetra.mobile.network.yodaservice.requests;

import com.google.gson.annotations.SerializedName;

public class PinUnlockRequestBody {

    @SerializedName("masterPin")
    private String masterPin;

    @SerializedName("extSerial")
    private String extSerial;

    public PinUnlockRequestBody(String masterPin, String extSerial) {
        this.masterPin = masterPin;
        this.extSerial = extSerial;
    }

}
