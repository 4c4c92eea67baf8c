/*
 * Stores one composable lambda showing RetryDialog for BaseStationGetSettings, with a plain
 * Modifier and two empty callbacks.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$RetryDialogKt` {

    internal val `lambda$1521842825`: @Composable () -> Unit = {
        RetryDialog(RetryDialogRoute.RetryType.BaseStationGetSettings, Modifier, {}, {})
    }
}
