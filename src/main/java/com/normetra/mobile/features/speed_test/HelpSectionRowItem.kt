/*
 * Enumerates six help section row kinds; declaration order sets each ordinal.
 */
package com.normetra.mobile.features.speed_test

enum class HelpSectionRowItem {
    ADJUST_DEVICE_PLACEMENT,
    SETUP_WIFI_EXTENDER,
    REDUCE_VIDEO_RESOLUTION,
    UPGRADE_YOUR_INTERNET,
    UPGRADE_YOUR_ROUTER,
    TRY_ANOTHER_NETWORK
}
