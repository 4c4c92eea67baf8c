/*
 * Holds three composable lambdas as single shared field instances for the activation-complete
 * screen. Two are icons, a gray left arrow and a light gray close icon, both tinted with the
 * theme's buttonAction color and given no content description. The third is a preview that shows
 * ActivationCompleteScreen filling the screen above the navigation bar, with an empty title and
 * actions that do nothing. @JvmField exposes each lambda as a plain static field.
 */
package com.normetra.mobile.features.activation.system

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object ComposableSingletonsActivationCompleteScreen {
    @JvmField
    val iconArrowLeft: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_left_gray),
            contentDescription = null,
            tint = SsTheme.colors.buttonAction,
        )
    }

    @JvmField
    val iconClose: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_close_light_gray_24dp),
            contentDescription = null,
            tint = SsTheme.colors.buttonAction,
        )
    }

    @JvmField
    val activationCompleteScreenPreview: @Composable () -> Unit = {
        ActivationCompleteScreen(
            modifier =
                Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
            title = "",
            secondaryAction = {},
            primaryAction = {},
        )
    }
}
