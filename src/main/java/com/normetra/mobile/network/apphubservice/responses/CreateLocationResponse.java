/*
 * Response to location creation: the new sid plus any existing serials, both left null when their
 * keys are missing.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public class CreateLocationResponse extends AppHubBaseResponse {

    @SerializedName("sid")
    private Integer sid;

    @SerializedName("existingSerials")
    private String[] existingSerials;

    public Integer getSid() {
        return sid;
    }

    public String[] getExistingSerials() {
        return existingSerials;
    }

}
