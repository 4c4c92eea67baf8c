package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.compose.foundation.background
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The first row carries an icon, the next two do not, and the last swaps actionIcon for an
 * actionButton, so one preview covers each action form.
 */
private val sectionRowsPreview: @Composable ListCardSectionScope.() -> Unit = {
    Row(
        title = "Row Title",
        actionValue = "Row Detail",
        actionIcon = R.drawable.ic_indoor_camera_outline,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        actionValue = "Row Detail",
        actionIcon = null,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        actionValue = "Row Detail",
        actionIcon = null,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        actionValue = "Row Detail",
        actionButton = ActionIcon.EDIT,
        null,
        null,
        null,
    )
}

private val listCardSectionPreview = @Composable {
    ListCardSection(
        title = "List Section Title",
        description = "Description to explain the rows in this section of the card",
        content = sectionRowsPreview,
    )
}

private val surfaceListCardSection = @Composable {
    Surface(Modifier.background(SsTheme.colors.bgPageVar)) { listCardSectionPreview() }
}

/**
 * rowActionA and rowActionB are not referenced by any preview in this file.
 */
private val rowActionA = @Composable {
    RowAction(action = ActionIcon.NAVIGATION)
}

private val rowActionB = @Composable {
    RowAction(action = ActionIcon.NAVIGATION)
}

private val sectionRowsLong: @Composable ListCardSectionScope.() -> Unit = {
    Row(
        title = "Row Title",
        actionValue = "Row Detail",
        actionIcon = R.drawable.ic_indoor_camera_outline,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        actionValue = "This is a very long row description with details that the user can use.",
        actionIcon = null,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        actionValue = "Row Detail",
        actionIcon = null,
        true,
        null,
        null,
        null,
    )
}

private val listCardSectionLongPreview = @Composable {
    // Passing null for title and description previews a section with no heading, so the rows start
    // at the top.
    ListCardSection(title = null, description = null, content = sectionRowsLong)
}

private val surfaceLongPreview = @Composable {
    Surface(Modifier.background(SsTheme.colors.bgPageVar)) { listCardSectionLongPreview() }
}

/**
 * Same rows as sectionRowsLong except the last call adds an eighth positional argument, false; the
 * long second row checks how long detail text wraps.
 */
private val sectionRowsWrap: @Composable ListCardSectionScope.() -> Unit = {
    Row(
        title = "Row Title",
        actionValue = "Row Detail",
        actionIcon = R.drawable.ic_indoor_camera_outline,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        actionValue = "This is a very long row description with details that the user can use.",
        actionIcon = null,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        actionValue = "Row Detail",
        actionIcon = null,
        true,
        null,
        null,
        null,
        false,
    )
}

/**
 * Shares the null-heading layout with the long preview so the only difference between the two
 * renders is that trailing false.
 */
private val listCardSectionWrapPreview = @Composable {
    ListCardSection(
        title = null,
        description = null,
        content = sectionRowsWrap,
    )
}

private val surfaceWrapPreview = @Composable { Surface(Modifier.background(SsTheme.colors.bgPageVar)) { listCardSectionWrapPreview() } }
