/*
 * Holds top-level composable lambdas for row slots and a list-card header: title texts come from
 * contentfulString resources, and the trailing slot shows an exit-to-URL action icon. Because each
 * lambda is a top-level val, it is created once and the same instance is reused by every caller.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.compose.runtime.Composable
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCardHeaderScope
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.contentful.ui.contentfulString

/**
 * This and noLinkLeadingLambda render the same title string; changing the text of one does not change
 * the other.
 */
internal val linkLeadingLambda: @Composable () -> Unit =
    {
        RowTitle(
            contentfulString(R.string.contentful_1bVmCbNLOUi4f29TWMYMVM).toString(),
        )
    }

internal val notesDescriptionLambda: @Composable () -> Unit =
    {
        RowTitle(
            contentfulString(R.string.contentful_7ftlkoy3PiiVa6r3rFWeXk).toString(),
        )
    }

internal val linkTrailingLambda: @Composable () -> Unit =
    {
        RowAction(
            icon = ActionIcon.EXIT_TO_URL,
        )
    }

internal val noLinkLeadingLambda: @Composable () -> Unit =
    {
        RowTitle(
            contentfulString(R.string.contentful_1bVmCbNLOUi4f29TWMYMVM).toString(),
        )
    }

/**
 * Runs inside ListCardHeaderScope, which is where Header is resolved; the first argument is
 * converted to a String, while the second is passed exactly as contentfulString returns it.
 */
internal val listCardHeaderLambda: @Composable ListCardHeaderScope.() -> Unit =
    {
        Header(
            contentfulString(R.string.contentful_7iwMMDU1hNpJtE1VOmehoW).toString(),
            contentfulString(R.string.contentful_2uWGvMdcWcJBr0ER7sx3M7),
        )
    }
