/*
 * Request body sending a DoorLockAction under the JSON key "state"; the field is public and stays
 * mutable.
 */
package com.normetra.mobile.network.yodaservice.requests;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.yodaservice.enums.DoorLockAction;

public class DoorLockStateRequestBody {
    @SerializedName("state")
    public DoorLockAction state;

    public DoorLockStateRequestBody(DoorLockAction state) {
        this.state = state;
    }
}
