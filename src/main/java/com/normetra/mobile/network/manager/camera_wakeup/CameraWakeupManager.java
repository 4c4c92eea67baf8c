/*
 * Declares an asynchronous camera wakeup request for a location and reports its outcome to a
 * success-or-failure listener.
 */
package com.normetra.mobile.network.manager.camera_wakeup;

import com.normetra.mobile.models.network.requests.CameraWakeUpBody;

public interface CameraWakeupManager {

    void wakeupCamera(String locationSid, CameraWakeUpBody wakeUpBody, WakeupListener listener);

    interface WakeupListener {
        void onWakeupSuccess();

        void onWakeupFail();
    }
}
