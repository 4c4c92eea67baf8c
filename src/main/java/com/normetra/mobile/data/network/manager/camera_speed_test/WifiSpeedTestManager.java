/*
 * Declares the contract for running and cancelling a camera Wi-Fi speed test; the listener
 * receives either the measured metrics with the run's duration in seconds, or a single
 * WifiSpeedTestResponseError reason.
 */
package com.normetra.mobile.data.network.manager.camera_speed_test;

import com.normetra.mobile.features.speed_test.SpeedTestSource;
import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestMetrics;
import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestResponseError;
import com.normetra.mobile.network.common.responses.SsCamera;

public interface WifiSpeedTestManager {

    interface WifiSpeedTestListener {
        void onSpeedTestCompleted(WifiSpeedTestMetrics speedTest, long testRunDurationInSeconds);
        void onSpeedTestFailed(WifiSpeedTestResponseError reason);
    }

    void startSpeedTest(SsCamera ssCamera, SpeedTestSource speedTestSource, WifiSpeedTestListener listener);

    void cancelSpeedTest();
}
