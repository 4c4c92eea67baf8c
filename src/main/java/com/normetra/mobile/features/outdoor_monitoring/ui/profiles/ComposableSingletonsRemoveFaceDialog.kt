package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.runtime.Composable

// Preview content for the remove face dialog, using empty dialog content.
@Suppress("ktlint", "detekt")
object `ComposableSingletons$RemoveFaceDialogKt` {
    /**
     * Empty composable passed as the dialog's first argument, so nothing is drawn in that slot.
     */
    internal val `lambda$694343113`: @Composable () -> Unit =
        {
        }

    /**
     * The first argument is positional and reuses the empty composable above. The callbacks do
     * nothing.
     */
    internal val `lambda$237922579`: @Composable () -> Unit =
        {
            RemoveFaceDialog(
                `lambda$694343113`,
                onRemoveFaceClicked = {},
                onDismiss = {},
            )
        }
}
