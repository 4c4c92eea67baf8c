/*
 * Extends AppHubBaseResponse with the sid of a created location and an array of existing serials.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

public class CreateLocationResponse extends AppHubBaseResponse {

    @SerializedName("sid")
    private Integer sid;

    @SerializedName("existingSerials")
    private String[] existingSerials;

    public Integer getSid() {
        return sid;
    }

    /**
     * Returns the stored array itself, so any change a caller makes is seen by every other holder.
     */
    public String[] getExistingSerials() {
        return existingSerials;
    }
}
