/*
 * Two outcome values, queued in the UI state's event list.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching

internal enum class LocationSettingAutomaticMatchingEvents {
    Success,
    Failure,
}
