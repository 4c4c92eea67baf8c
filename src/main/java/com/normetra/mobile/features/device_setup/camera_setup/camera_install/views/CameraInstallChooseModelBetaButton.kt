/*
 * Wraps a themed navigation button in a ComposeView so that view-based screens can embed the beta
 * setup entry and pass taps through to the caller's callback.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.buttons.NavigationButton
import com.normetra.mobile.compose_ui.theme.SsTheme

fun betaNavigationButton(context: Context, onClick: () -> Unit) =
    ComposeView(context).apply {
        // The composition is disposed only when the hosting view tree's lifecycle is destroyed,
        // not when the view merely detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            SsTheme {
                // Both labels are resolved from the passed context.
                NavigationButton(
                    Modifier.padding(24.dp),
                    context.getString(R.string.watchtower_scout_beta_setup_button),
                    context.getString(R.string.watchtower_scout_beta_setup_chip),
                    onClick = onClick
                )
            }
        }
    }
