/*
 * Holds one immutable snapshot of PIN settings state: optional PinSettings and property details,
 * with required pin limits and flags that default to false.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

import com.normetra.mobile.network.yodaservice.common.PinSettings

/**
 * Callers must always pass maxAllowedPins and maxLockCustomPins, since they have no defaults;
 * validCustomPins starts at 0 rather than null.
 */
data class PinsSettingsData(
    val isModified: Boolean = false,
    val propertyName: String? = null,
    val address2: String? = null,
    val isBaseStationSS3: Boolean? = null,
    val pins: PinSettings? = null,
    val duressPinDescription: Int? = null,
    val validCustomPins: Int? = 0,
    val maxAllowedPins: Int,
    val maxLockCustomPins: Int,
    val showLockUpdateBanner: Boolean = false
)
