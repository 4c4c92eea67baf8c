package com.normetra.mobile.features.lock_calibration.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner

/** The calibration graph's start screen while the lock's state loads: a centred spinner. */
@Composable
internal fun Loader(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        AppLoadingSpinner()
    }
}
