/*
 * Callbacks for reporting lock actions to a dashboard: a successful state change with the new
 * response, status text, a slow reply, communication failures (one overload carrying a Retrofit
 * response) and an available firmware update.
 */
package com.normetra.mobile.views.doorlock;

import com.normetra.mobile.models.DoorLockFirmware;
import com.normetra.mobile.models.network.responses.SsDoorLockResponse;

import retrofit2.Response;

public interface SsDashboardLockListener {
    void onDoorLockStateSuccessfullyChanged(SsDoorLockResponse doorlockResponse);
    void onLockStateInfoUpdated(String lockStateText);
    void onLockSlowResponse();
    void failedToCommunicateWithLock();
    void failedToCommunicateWithBS();
    void failedToCommunicateWithBS(Response<?> response);
    void updateIsAvailable(DoorLockFirmware firmwareUpdate);
}
