/*
 * Previews the battery tab bottom-sheet screen in two states: loaded, with three image URLs, and
 * loading.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The URLs are parsed with OkHttp's toHttpUrl during composition, which throws on a malformed
 * string.
 */
internal val batteryTabScreenLoadedPreview: @Composable () -> Unit = {
    BatteryTabScreen(
        sheetState = rememberModalBottomSheetState(true),
        uiState = BatteryTabUiState.Loaded(
            imageVpr = "https://www.google.com".toHttpUrl(),
            mainMiniPct = "https://www.google.com".toHttpUrl(),
            mainMiniNdn = "https://www.google.com".toHttpUrl(),
        )
    )
}

/**
 * Loading carries no data, and its sheet state is created with false rather than true.
 */
internal val batteryTabScreenLoadingPreview: @Composable () -> Unit = {
    BatteryTabScreen(
        sheetState = rememberModalBottomSheetState(false),
        uiState = BatteryTabUiState.Loading,
    )
}
