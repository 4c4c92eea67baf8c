/*
 * Holds a door lock response: a serial string plus settings, status and flags objects. Each field
 * has a getter and a setter; the three object getters use lowercase names such as getsetting,
 * while the setters use the setSetting form.
 */
package com.normetra.mobile.models.network.responses;

import com.normetra.mobile.models.SsDoorLockFlags;
import com.normetra.mobile.models.SsDoorLockSettings;
import com.normetra.mobile.models.SsDoorLockStatus;

public class DoorLockSettingsResponse {
    String serial;
    SsDoorLockSettings setting;
    SsDoorLockStatus status;
    SsDoorLockFlags flags;
    public String getSerial() {
        return serial;
    }

    public SsDoorLockSettings getsetting() {
        return setting;
    }

    public SsDoorLockStatus getstatus() {
        return status;
    }

    public SsDoorLockFlags getflags() {
        return flags;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSetting(SsDoorLockSettings setting) {
        this.setting = setting;
    }

    public void setStatus(SsDoorLockStatus status) {
        this.status = status;
    }

    public void setFlags(SsDoorLockFlags flags) {
        this.flags = flags;
    }
}
