/*
 * Holds two stored composable lambdas for try-pairing-again. One applies given PaddingValues to
 * the full screen. The other draws the content directly with the panic illustration and an empty
 * return-home handler.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.LocalImageResource

internal object ComposableSingletonsTryPairingAgainScreen {
    /**
     * The incoming padding becomes a Modifier, so the screen stays clear of space the caller
     * reserves.
     */
    val `lambda-1041059176`: @Composable (PaddingValues) -> Unit = @Composable { contentPadding ->
        TryPairingAgainScreen(modifier = Modifier.padding(contentPadding))
    }

    val `lambda-837171134`: @Composable () -> Unit = @Composable {
        TryPairingAgainScreenContent(
            modifier = Modifier,
            imageResource = LocalImageResource(res = R.drawable.il_device_setup_panic),
            onReturnHomeClick = { }
        )
    }
}
