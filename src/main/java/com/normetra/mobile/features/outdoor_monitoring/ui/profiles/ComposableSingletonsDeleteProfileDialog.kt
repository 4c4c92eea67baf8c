/*
 * Holds two fixed composable lambdas. Each fills the available space with the bgPage colour and
 * places DeleteProfileDialog at the top start. They differ only in the isInteractions flag. The
 * profile name is the same literal in both. Every callback is an empty lambda, so pressing delete,
 * cancel or dismissing the dialog changes nothing.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

// Preview content for the delete profile dialog, with and without interactions.
@Suppress("ktlint", "detekt")
object `ComposableSingletons$DeleteProfileDialogKt` {
    /**
     * Variant with isInteractions set to true. As a val of an object, it is created once and the
     * same instance is returned on every read.
     */
    internal val `lambda$193733256`: @Composable () -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(SsTheme.colors.bgPage),
                contentAlignment = Alignment.TopStart,
            ) {
                // All three handlers are empty lambdas, so the dialog stays on screen whatever the
                // user taps.
                DeleteProfileDialog(
                    profileName = "Loc6 SSODMON247",
                    onDeleteFromLocationClicked = {},
                    onCancelClicked = {},
                    onDismiss = {},
                    isInteractions = true,
                )
            }
        }

    /**
     * Identical layout to the lambda above. isInteractions is false here, which is the only
     * difference between the two.
     */
    internal val `lambda$68854783`: @Composable () -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(SsTheme.colors.bgPage),
                contentAlignment = Alignment.TopStart,
            ) {
                DeleteProfileDialog(
                    profileName = "Loc6 SSODMON247",
                    onDeleteFromLocationClicked = {},
                    onCancelClicked = {},
                    onDismiss = {},
                    isInteractions = false,
                )
            }
        }
}
