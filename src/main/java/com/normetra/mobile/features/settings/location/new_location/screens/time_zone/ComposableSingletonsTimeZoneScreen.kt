package com.normetra.mobile.features.settings.location.new_location.screens.time_zone

import androidx.compose.runtime.Composable

/**
 * Time zone screen shown with a default state and callbacks that do nothing.
 */
internal val timeZoneScreenContent: @Composable () -> Unit =
    {
        val state = TimeZoneUiState()
        TimeZoneScreen(
            uiState = state,
            onSaveTimeZoneClicked = {},
            onSelectTimeZone = {},
            onUiEventHandled = {},
        )
    }
