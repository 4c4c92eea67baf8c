/*
 * Keeps two shared composable slots that accept a content lambda, ignore it and draw nothing.
 */
package com.normetra.mobile.features.wifi_setup

import androidx.compose.runtime.Composable

internal object ComposableSingletonsWifiSetupNavGraph {
    val firstEmptyContent: @Composable (() -> Unit) -> Unit = { }

    val secondEmptyContent: @Composable (() -> Unit) -> Unit = { }
}
