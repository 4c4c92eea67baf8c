/*
 * Holds two parameterless composable lambdas as object-level values, so they are built once and
 * the same instances are shared by every caller.
 */
package com.normetra.mobile.features.settings.monitoring.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

internal object `ComposableSingletons$AiQualityAssuranceRowKt` {

    internal val `lambda$683781582`: @Composable () -> Unit = @Composable {
        // The title text is resolved through stringResource during composition, so it follows the
        // current locale.
        RowTitle(
            text = stringResource(R.string.ai_qa_toggle_row_title),
        )
    }

    internal val `lambda$_1733916819`: @Composable () -> Unit = @Composable {
        // Draws the row's trailing action with the navigation icon.
        RowAction(
            iconType = ActionIcon.NAVIGATION,
        )
    }
}
