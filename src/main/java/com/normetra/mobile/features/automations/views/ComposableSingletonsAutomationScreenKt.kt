/*
 * Holds one reusable lambda that passes each SnackbarData to SsSnackbar, which fits the snackbar
 * slot of material3's SnackbarHost.
 */
package com.normetra.mobile.features.automations.views

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$AutomationScreenKt` {
    @Suppress("ktlint")
    internal val `lambda$1242028004`: @Composable (SnackbarData) -> Unit =
        { data ->
            SsSnackbar(data = data)
        }
}
