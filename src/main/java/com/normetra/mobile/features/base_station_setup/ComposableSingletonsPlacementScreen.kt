/*
 * Previews the placement screen with an empty primary click handler.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.runtime.Composable

internal val placementScreenPreview: @Composable () -> Unit = {
    PlacementScreen(onPrimaryClick = { })
}
