/*
 * The light states a card can stand for; the card maps its XML option value onto these, and
 * NO_LIGHT is the default.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot;

public enum TroubleshootOption {
    NO_LIGHT,
    STEADY_RED,
    FLASHING_RED,
    STEADY_YELLOW,
    FLASHING_YELLOW,
    STEADY_WHITE,
    FLASHING_WHITE,
    STEADY_BLUE,
    FLASHING_BLUE,
    SMALL_RED,
    QUICK_BLINK_RED
}
