/*
 * Holds three composable lambdas that each draw a helper icon from a drawable, tinted with the
 * theme's shape color and padded only on the end side. Because they are properties of an object,
 * each lambda is created once and the same instance is reused wherever it is passed, rather than
 * rebuilt on every composition.
 */
package com.normetra.mobile.features.speed_test

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object ComposableSingletonsConnectionCheckFragment {
    val uploadSpeedIcon: @Composable () -> Unit =
        @Composable {
            // Only the end side gets padding, the theme's xs spacing, so the icon keeps a gap
            // before whatever is placed after it; the other three sides stay at zero.
            Icon(
                painter = painterResource(id = R.drawable.ic_upload_speed_helper),
                contentDescription = "",
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = SsTheme.spacing.xs,
                    bottom = 0.dp
                ),
                tint = SsTheme.colors.shape
            )
        }

    val signalStrengthIcon: @Composable () -> Unit =
        @Composable {
            // Same layout and tint as uploadSpeedIcon, with the signal strength drawable.
            Icon(
                painter = painterResource(id = R.drawable.ic_signal_strength_helper),
                contentDescription = "",
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = SsTheme.spacing.xs,
                    bottom = 0.dp
                ),
                tint = SsTheme.colors.shape
            )
        }

    val wifiStrongIcon: @Composable () -> Unit =
        @Composable {
            // Same layout again with the strong Wi-Fi drawable; a change to padding or tint has to
            // be repeated in all three lambdas.
            Icon(
                painter = painterResource(id = R.drawable.ic_wifi_strong),
                contentDescription = "",
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = SsTheme.spacing.xs,
                    bottom = 0.dp
                ),
                tint = SsTheme.colors.shape
            )
        }
}
