/*
 * Holds two stored composable lambdas for the paired-devices screen: a navigation action icon and
 * a divider inset horizontally by the theme's medium spacing.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object ComposableSingletonsPairedDevicesScreen {
    val `lambda-1203924669`: @Composable () -> Unit = @Composable { RowAction(icon = ActionIcon.NAVIGATION) }
    val `lambda-1697136277`: @Composable () -> Unit = @Composable {
        // Spacing and colour are read from SsTheme each time the lambda is composed, not when the
        // object is created.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
            color = SsTheme.colors.borderLow
        )
    }
}
