/*
 * Screen state pairing a label with scanned devices, which default to an empty list.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.scan

import com.normetra.mobile.core.models.CharSequenceHolder

data class UiState(
    val label: CharSequenceHolder,
    val scannedDevices: List<ScanResult> = emptyList()
)
