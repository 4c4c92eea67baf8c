/*
 * Which measurements a camera speed test covers.
 */
package com.normetra.mobile.models.enums;

public enum CameraSpeedTestType {
    ALL, RSSI, SPEED
}
