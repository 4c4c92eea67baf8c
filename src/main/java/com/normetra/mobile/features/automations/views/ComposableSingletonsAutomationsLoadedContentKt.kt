/*
 * Holds two reusable composable lambdas for the loaded automations content: a title row whose text
 * comes from contentfulString, and a row action that shows the navigation icon.
 */
package com.normetra.mobile.features.automations.views

import androidx.compose.runtime.Composable
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.contentful.ui.contentfulString

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$AutomationsLoadedContentKt` {
    /**
     * The title is resolved through contentfulString from a string resource id instead of being
     * read directly with stringResource.
     */
    @Suppress("ktlint")
    internal val `lambda$1005484157`: @Composable () -> Unit =
        {
            val title = contentfulString(entryRes = R.string.contentful_4OJZqqI7rWzaPAtInf1L2U)
            RowTitle(title = title)
        }

    /**
     * Takes no inputs, so every use draws the same navigation action.
     */
    @Suppress("ktlint")
    internal val `lambda$-866377572`: @Composable () -> Unit =
        {
            RowAction(icon = ActionIcon.NAVIGATION)
        }
}
