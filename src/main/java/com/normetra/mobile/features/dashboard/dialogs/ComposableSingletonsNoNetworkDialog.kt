/*
 * Stores one composable lambda showing NoNetworkDialog with an empty trailing callback.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$NoNetworkDialogKt` {

    internal val `lambda$_1305016769`: @Composable () -> Unit = {
        NoNetworkDialog {}
    }
}
