package com.normetra.mobile.compose_ui.blueprint.loading_indicators

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * State of IllustrationLoadingSpinnerView: whether the spinner runs, and the illustration drawn
 * inside it (null draws none).
 */
data class IllustrationSpinnerViewUiState(
    val running: Boolean,
    val content: (@Composable BoxScope.() -> Unit)? = null
)
