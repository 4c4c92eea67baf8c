/*
 * Immutable snapshot of the pins screen, replaced through copy on each update; events accumulate
 * until handled.
 */
package com.normetra.mobile.features.settings.pins

import androidx.annotation.StringRes
import com.normetra.mobile.network.yodaservice.common.PinGroup

data class PinsSettingsUiState(
    val pendingState: PinsSettingsPendingState = PinsSettingsPendingState.IDLE,
    val isModified: Boolean = false,
    val address1: String? = null,
    val address2: String? = null,
    val isBaseStationSS3: Boolean? = null,
    val pinGroup: PinGroup? = null,
    @StringRes val duressPinDescription: Int? = null,
    val events: List<PinsSettingsEvent> = listOf()
)
