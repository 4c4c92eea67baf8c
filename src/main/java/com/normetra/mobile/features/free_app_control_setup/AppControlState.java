/*
 * How much remote control the subscription gives; UNKNOWN when it cannot be determined.
 */
package com.normetra.mobile.features.free_app_control_setup;

public enum AppControlState {
    FULL_CONTROL,
    LIMITED_CONTROL,
    UNKNOWN
}
