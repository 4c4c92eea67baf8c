package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.dsm.row.rowComponentPadding
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Preview wiring: the four rows below are passed as one content lambda, so ColumnWithDividers
 * receives them as a single block and places previewDivider between them.
 */
private val previewColumnWithDividers = @Composable {
    ColumnWithDividers(
        divider = previewDivider,
        content = rowComponents,
    )
}

/**
 * Four rows give three interior gaps, enough to show divider spacing; every row uses the same
 * NAVIGATION action, so only title and description tell them apart.
 */
private val rowComponents = @Composable {
    RowComponent(
        title = rowTitleOne,
        action = rowActionOne,
        description = "One description",
    )
    RowComponent(
        title = rowTitleTwo,
        action = rowActionTwo,
        description = "Two description",
    )
    RowComponent(
        title = rowTitleThree,
        action = rowActionThree,
        description = "Three description",
    )
    RowComponent(
        title = rowTitleFour,
        action = rowActionFour,
        description = "Four description",
    )
}

private val rowTitleOne = @Composable {
    RowTitle(title = "one")
}

private val rowActionOne = @Composable {
    RowAction(
        action = ActionIcon.NAVIGATION,
    )
}

private val rowTitleTwo = @Composable {
    RowTitle(title = "two")
}

private val rowActionTwo = @Composable {
    RowAction(
        action = ActionIcon.NAVIGATION,
    )
}

private val rowTitleThree = @Composable {
    RowTitle(title = "three")
}

private val rowActionThree = @Composable {
    RowAction(
        action = ActionIcon.NAVIGATION,
    )
}

private val rowTitleFour = @Composable {
    RowTitle(title = "four")
}

private val rowActionFour = @Composable {
    RowAction(
        action = ActionIcon.NAVIGATION,
    )
}

/**
 * The divider is inset by rowComponentPadding on both sides so its ends line up with the row text
 * rather than the card edge.
 */
private val previewDivider = @Composable { Divider(Modifier.fillMaxWidth().padding(horizontal = rowComponentPadding)) }

/**
 * Wrapping in a Surface with bgPageVar previews the column against the page background it sits on,
 * not the default surface color.
 */
private val previewSurface = @Composable {
    Surface(Modifier.background(SsTheme.colors.bgPageVar)) {
        previewColumnWithDividers()
    }
}
