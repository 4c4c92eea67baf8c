/*
 * Previews the reconnect screen with an empty primary click handler.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.runtime.Composable

internal val reconnectScreenPreview: @Composable () -> Unit = {
    ReconnectScreen(onPrimaryClick = { })
}
