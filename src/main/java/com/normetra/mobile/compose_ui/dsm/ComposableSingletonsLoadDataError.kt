/*
 * Holds one composable lambda that previews LoadDataError inside a full-width Surface in the page
 * background colour, filled with camera-list sample text.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.SsTheme

object `ComposableSingletons$LoadDataErrorKt` {

    internal val loadDataErrorPreview: @Composable () -> Unit = {
        Surface(
            Modifier.fillMaxWidth(),
            color = SsTheme.colors.bgPageVar
        ) {
            // onReload is an empty lambda, so pressing the reload button in this preview triggers
            // nothing.
            LoadDataError(
                title = "Unable to Load Cameras",
                description = "An error occurred while trying to display your camera list.",
                buttonLabel = "Reload Camera List",
                onReload = { })
        }
    }

}
