/*
 * Holds the firmware version text and whether a firmware update is available.
 */
package com.normetra.mobile.features.settings.general.ss3

data class OtaUiState(val firmwareVersion: String, val firmwareUpdateAvailable: Boolean)
