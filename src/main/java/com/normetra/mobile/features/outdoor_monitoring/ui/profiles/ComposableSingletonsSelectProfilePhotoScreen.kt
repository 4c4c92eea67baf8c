package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.runtime.Composable

// Preview content for the select profile photo screen with a default state.
@Suppress("ktlint", "detekt")
object `ComposableSingletons$SelectProfilePhotoScreenKt` {
    /**
     * Uses the state's default constructor values, with no-op callbacks.
     */
    internal val `lambda$1087434371`: @Composable () -> Unit =
        {
            val state = SelectProfilePhotoUiState()

            SelectProfilePhotoScreen(
                uiState = state,
                onBackPressed = { },
                onCropProfilePhotoOptionEntered = {},
                onClipSelected = {},
            )
        }
}
