/*
 * Lists the light states a troubleshooting card can show, with NO_LIGHT as the default elsewhere.
 */
package com.normetra.mobile.features.camera_troubleshoot;

public enum TroubleshootOption {
    NO_LIGHT,
    STEADY_RED,
    FLASHING_RED,
    STEADY_YELLOW,
    FLASHING_YELLOW,
    STEADY_WHITE,
    QUICK_BLINK_WHITE,
    STEADY_BLUE,
    FLASHING_BLUE,
    SMALL_RED,
    QUICK_BLINK_RED,
    QUICK_BLINK_AMBER,
    PULSING_AMBER
}
