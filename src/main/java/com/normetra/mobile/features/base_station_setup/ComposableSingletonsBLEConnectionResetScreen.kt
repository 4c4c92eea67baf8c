/*
 * Holds a preview that renders the BLE connection reset screen with empty back and close callbacks
 * inside a full-size, page-colored, inset container.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Background comes first in the chain so the page color fills the whole area, including behind the
 * system bars, while the later padding insets only the content.
 */
internal val bleConnectionResetScreenPreview: @Composable () -> Unit = {
    BLEConnectionResetScreen(
        onBackClick = {},
        onCloseClick = {},
        modifier = Modifier
            .background(SsTheme.colors.bgPage)
            .fillMaxSize()
            .systemBarsPadding()
            .navigationBarsPadding()
    )
}
