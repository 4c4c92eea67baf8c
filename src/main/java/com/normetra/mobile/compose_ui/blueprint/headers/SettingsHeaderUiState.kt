/*
 * Holds what a settings header displays: a name, an illustration, optional connectivity and power
 * statuses, and an optional click action, all defaulted so no-argument construction works.
 */
package com.normetra.mobile.compose_ui.blueprint.headers

import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource

internal data class SettingsHeaderUiState(
    val name: String = "",
    val illustration: ImageResource = LocalImageResource(res = 0),
    val connectivityStatus: ConnectivityStatus? = null,
    val powerStatus: PowerStatus? = null,
    val onClick: (() -> Unit)? = null,
)
