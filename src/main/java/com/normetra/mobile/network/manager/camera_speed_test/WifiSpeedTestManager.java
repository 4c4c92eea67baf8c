/*
 * Contract for starting and cancelling a camera Wi-Fi speed test; the listener receives either the
 * measured metrics or a WifiSpeedTestResponseError.
 */
package com.normetra.mobile.network.manager.camera_speed_test;

import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestMetrics;

public interface WifiSpeedTestManager {

    void startSpeedTest(String cameraUuid, WifiSpeedTestListener listener);

    void cancelSpeedTest();

    interface WifiSpeedTestListener {
        void onSpeedTestCompleted(WifiSpeedTestMetrics wifiSpeedTestMetrics);

        void onSpeedTestFailed(WifiSpeedTestResponseError error);
    }
}
