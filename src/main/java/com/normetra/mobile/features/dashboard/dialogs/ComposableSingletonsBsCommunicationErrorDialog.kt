/*
 * Stores one composable lambda showing BsCommunicationErrorDialog with an empty trailing callback.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$BsCommunicationErrorDialogKt` {

    internal val `lambda$_1840007501`: @Composable () -> Unit = {
        BsCommunicationErrorDialog {}
    }
}
