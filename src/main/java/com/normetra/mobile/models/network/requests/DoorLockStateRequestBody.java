/*
 * Wraps one DoorLockAction under the key "state", serialized the way that enum defines.
 */
package com.normetra.mobile.models.network.requests;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.DoorLockAction;

public class DoorLockStateRequestBody {
    @SerializedName("state")
    private DoorLockAction state;

    public DoorLockStateRequestBody(DoorLockAction state) {
        this.state = state;
    }
}
