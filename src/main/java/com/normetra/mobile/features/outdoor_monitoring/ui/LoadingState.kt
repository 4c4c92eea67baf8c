/*
 * Shows a loading spinner centred in all the space it is given.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner

@Composable
internal fun LoadingState(modifier: Modifier = Modifier) {
    // fillMaxSize comes after the caller's modifier, so the caller's modifiers apply first and the
    // box then fills what space remains.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        AppLoadingSpinner()
    }
}
