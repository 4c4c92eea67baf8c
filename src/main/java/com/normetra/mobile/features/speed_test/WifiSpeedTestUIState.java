/*
 * Lists five result states: one success and four failure kinds.
 */
package com.normetra.mobile.features.speed_test;

public enum WifiSpeedTestUIState {
    SUCCESS,
    SOMETHING_WENT_WRONG,
    CAMERA_OFFLINE,
    CAMERA_IN_USE,
    CAMERA_NOT_FOUND
}
