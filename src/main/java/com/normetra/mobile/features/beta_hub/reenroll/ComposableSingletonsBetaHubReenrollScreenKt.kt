/*
 * Holds shared composable lambdas for the beta hub re-enroll screen. One lambda renders the whole
 * screen from a fixed Loaded state with empty callbacks. The others each draw one row part: either
 * a title read from a string resource or a navigation action icon. Each val is built once, when
 * the object is first initialized, and then reused.
 */
package com.normetra.mobile.features.beta_hub.reenroll

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

object `ComposableSingletons$BetaHubReenrollScreenKt` {
    // Preview content: sample hub data with no-op callbacks
    internal val `lambda$1684345641`: @Composable () -> Unit =
        {
            val title_intruder = stringResource(R.string.intruder_intervention)
            val previewState = BetaHubReenrollUiState.Loaded(
                "1231",
                title_intruder,
                "LGP",
                "01/01/9999",
                "",
                "01/01/9999"
            )
            BetaHubReenrollScreen(
                previewState,
                {},
                {},
                {},
                {},
                {},
                {},
                ""
            )
        }

    /**
     * The title is read through stringResource, so it follows the current locale and has to be
     * read inside composition.
     */
    internal val `lambda$-251198190`: @Composable () -> Unit =
        { 
            RowTitle(stringResource(R.string.beta_hub_unenrolled_row))
        }

    /**
     * Passes only the navigation icon, so any other RowAction settings keep their defaults.
     */
    internal val `lambda$-257650054`: @Composable () -> Unit =
        {
            RowAction(icon = ActionIcon.NAVIGATION)
        }

    /**
     * This is identical to the lambda above, but kept as a separate value, so editing one does not
     * change the other.
     */
    internal val `lambda$-402044098`: @Composable () -> Unit =
        {
            RowAction(icon = ActionIcon.NAVIGATION)
        }

    internal val `lambda$1729620989`: @Composable () -> Unit =
        {
            RowTitle(stringResource(R.string.beta_hub_unenrolled_reenroll))
        }

    internal val `lambda$1744661275`: @Composable () -> Unit =
        {
            RowTitle(stringResource(R.string.beta_agreement))
        }
}
