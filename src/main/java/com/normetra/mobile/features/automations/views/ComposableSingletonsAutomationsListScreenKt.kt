/*
 * Holds two reusable composable lambdas for the automations list: one draws snackbar data through
 * SsSnackbar, and the other draws a section title row.
 */
package com.normetra.mobile.features.automations.views

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$AutomationsListScreenKt` {
    /**
     * Passes the data on unchanged, so SsSnackbar alone decides how the snackbar looks.
     */
    @Suppress("ktlint")
    internal val `lambda$-1308821194`: @Composable (SnackbarData) -> Unit =
        { data ->
            SsSnackbar(data = data)
        }

    /**
     * The pause schedules title is read with stringResource during composition, so it follows the
     * current resource configuration.
     */
    @Suppress("ktlint")
    internal val `lambda$-470499342`: @Composable () -> Unit =
        {
            val title = stringResource(R.string.pause_schedules_title)
            RowTitle(title = title)
        }
}
