/*
 * Request body carrying a master PIN and an extSerial value, both sent as strings under the same
 * names.
 */
package com.normetra.mobile.models.network.requests;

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
