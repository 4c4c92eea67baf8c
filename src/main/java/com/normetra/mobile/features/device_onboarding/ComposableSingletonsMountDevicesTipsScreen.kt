/*
 * Holds one composable lambda, built once at object initialisation, that draws
 * MountDevicesTipsScreen on the page background colour with a default MountDevicesTipsUiState.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

object `ComposableSingletons$MountDevicesTipsScreenKt` {

    /**
     * The cast narrows the library lambda to a Unit-returning function type, so the unchecked-cast
     * warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1803621648`: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 1803621648,
        tracked = false,
        block = @Composable {
            MountDevicesTipsScreen(
                modifier = Modifier.background(SsTheme.colors.bgPage),
                uiState = MountDevicesTipsUiState()
            )
        }
    ) as (Composer, Int) -> Unit
}
