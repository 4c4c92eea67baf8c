/*
 * Carries the optional composable drawn inside the spinner. Null means no inner content was given.
 */
package com.normetra.mobile.compose_ui.blueprint.loading_indicators

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

data class DeviceSpinnerViewUiState(
    val content: (@Composable BoxScope.() -> Unit)? = null
)
