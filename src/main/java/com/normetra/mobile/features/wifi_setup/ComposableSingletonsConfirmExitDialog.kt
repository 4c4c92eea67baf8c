/*
 * Supplies preview content that shows the exit dialog with no-op stay and leave callbacks.
 */
package com.normetra.mobile.features.wifi_setup

import androidx.compose.runtime.Composable

internal object ComposableSingletonsConfirmExitDialog {
    val confirmExitDialogPreviewContent: @Composable () -> Unit = {
        ConfirmExitDialog(
            onStay = {},
            onLeave = {},
        )
    }
}
