/*
 * Contract for asking a camera to wake up and learning asynchronously whether the request
 * succeeded or failed.
 */
package com.normetra.mobile.data.network.manager.camera_wakeup;

import com.normetra.mobile.network.apphubservice.requests.CameraWakeUpBody;

public interface CameraWakeUpManager {

  void wakeUpCamera(String sid, CameraWakeUpBody wakeUpPayload, WakeUpListener wakeUpListener);

  interface WakeUpListener {

    void onWakeUpSuccess();

    void onWakeUpFail();
  }
}
