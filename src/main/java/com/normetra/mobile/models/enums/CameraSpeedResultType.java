/*
 * Whether a camera speed result was on demand or periodic.
 */
package com.normetra.mobile.models.enums;

public enum CameraSpeedResultType {
    ONDEMAND, PERIODIC
}
