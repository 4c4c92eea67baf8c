/*
 * Request body wrapping a single DoorLockCommand under the JSON key "command"; the command is
 * fixed at construction and only readable afterward.
 */
package com.normetra.mobile.network.yodaservice.requests;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.yodaservice.enums.DoorLockCommand;

public class DoorLockCommandRequestBody {

    @SerializedName("command")
    private DoorLockCommand command;

    public DoorLockCommandRequestBody(DoorLockCommand command) {
        this.command = command;
    }

    public DoorLockCommand getCommand() {
        return command;
    }
}
