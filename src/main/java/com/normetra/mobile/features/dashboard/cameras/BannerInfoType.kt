/*
 * Lists the kinds of banner that a BannerInfo can carry.
 */
package com.normetra.mobile.features.dashboard.cameras

enum class BannerInfoType {
    POWER,
    BATTERY,
    TEMPERATURE,
    LOW_BATTERY,
    CRITICAL_BATTERY,
    NO_BATTERY,
    POOR_CONNECTION,
    UPDATING,
    INIT_ERROR
}
