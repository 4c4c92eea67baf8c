/*
 * Which network operation, if any, the pins screen is waiting on.
 */
package com.normetra.mobile.features.settings.pins

enum class PinsSettingsPendingState {
    IDLE, LOADING, REFRESHING, SAVING
}
