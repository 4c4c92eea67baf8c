/*
 * Lists speed test kinds; with no annotations, Gson uses the constant names.
 */
package com.normetra.mobile.network.yodaservice.enums;

public enum CameraSpeedTestType {
    ALL,
    RSSI,
    SPEED
}
