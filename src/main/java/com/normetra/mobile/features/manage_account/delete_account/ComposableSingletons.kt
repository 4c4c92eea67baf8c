/*
 * Holds four composable lambdas for the delete account screen as object fields, so each one is
 * built once and reused: a back arrow and a close icon tinted with the theme's button action
 * colour, a scaffold, and a toolbar title.
 */
package com.normetra.mobile.features.manage_account.delete_account

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ToolbarText

/**
 * Composable lambdas shared by the delete account screen.
 */
object ComposableSingletons {
    /**
     * Back arrow from the app's own resources; contentDescription is null, so the icon is treated
     * as decorative.
     */
    internal val lambda39121596: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_left_gray),
                tint = SsTheme.colors.buttonAction,
                contentDescription = null,
            )
        }
    /**
     * The close icon comes from the compose_ui module's resources, not the app's R.
     */
    internal val lambda570705999: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = ComposeUiR.drawable.ic_close_light_gray_24dp),
                tint = SsTheme.colors.buttonAction,
                contentDescription = null,
            )
        }
    /**
     * Every navigation callback is an empty lambda, so nothing navigates when the scaffold's
     * actions fire.
     */
    internal val lambda1931671600: @Composable () -> Unit =
        {
            DeleteAccountScaffold(
                onNavigateBack = {},
                navigateToAccountOwnership = {},
                navigateToDeviceOwnership = {},
                navigateToDeleteAccountFinalWarning = {},
            )
        }
    internal val lambda74609828: @Composable () -> Unit =
        {
            ToolbarText(
                text = stringResource(R.string.delete_account_toolbar_title),
            )
        }
}
