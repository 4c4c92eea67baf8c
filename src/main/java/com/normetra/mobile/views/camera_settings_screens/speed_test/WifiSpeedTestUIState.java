/*
 * Result categories a speed test run reports to its screen: success or one of four failure kinds.
 */
package com.normetra.mobile.views.camera_settings_screens.speed_test;

public enum WifiSpeedTestUIState {
    SUCCESS,
    SOMETHING_WENT_WRONG,
    CAMERA_OFFLINE,
    CAMERA_IN_USE,
    CAMERA_NOT_FOUND
}
