/*
 * Wraps one DoorLockCommand under the key "command"; its JSON text depends on how that enum is
 * serialized.
 */
package com.normetra.mobile.models.network.requests;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.DoorLockCommand;

public class DoorLockCommandRequestBody {
    @SerializedName("command")
    private DoorLockCommand command;

    public DoorLockCommandRequestBody(DoorLockCommand command) {
        this.command = command;
    }
}
