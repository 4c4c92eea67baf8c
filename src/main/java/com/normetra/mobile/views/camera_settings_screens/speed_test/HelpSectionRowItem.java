/*
 * Kinds of help row that ResultsSummaryView can list in its help section.
 */
package com.normetra.mobile.views.camera_settings_screens.speed_test;

public enum HelpSectionRowItem {
    ADJUST_DEVICE_PLACEMENT,
    SETUP_WIFI_EXTENDER,
    REDUCE_VIDEO_RESOLUTION,
    UPGRADE_YOUR_INTERNET,
    UPGRADE_YOUR_ROUTER
}
