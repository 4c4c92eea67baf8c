/*
 * Holds what the screen shows when a Bluetooth connection retry to the base station fails. It
 * combines resource-backed text and an illustration with a loading flag and a list of pending UI
 * events.
 */
package com.normetra.mobile.features.base_station_setup

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Every field has a default, so a no-argument instance is the initial screen: not loading and with
 * no events.
 */
data class BleConnectionRetryFailureUiState(
    val label: CharSequenceHolder = CharSequenceHolder.Resource(R.string.base_station_setup),
    val headLine: CharSequenceHolder = CharSequenceHolder.Resource(R.string.sorry_we_cant_connect_to_your_base_station),
    val supportingText: CharSequenceHolder = CharSequenceHolder.Resource(R.string.make_sure_your_outlet_has_power),
    val image: ImageResource = LocalImageResource(R.drawable.il_base_station_ss3_power),
    val isLoading: Boolean = false,
    val events: List<BleConnectionRetryFailureUiEvent> = emptyList(),
)
