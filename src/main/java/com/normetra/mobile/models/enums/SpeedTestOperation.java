/*
 * The two speed test operations, START and STOP.
 */
package com.normetra.mobile.models.enums;

public enum SpeedTestOperation {
    START,
    STOP
}
