package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.compose.foundation.background
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.theme.SsTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

/**
 * The first row carries an icon, the next two do not, and the last swaps iconRes for an
 * action icon, so one preview covers each action form.
 */
private val sectionRowsPreview: @Composable ListCardSectionScope.() -> Unit = {
    Row(
        title = "Row Title",
        body = "Row Detail",
        iconRes = R.drawable.ic_indoor_camera_outline,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        body = "Row Detail",
        iconRes = null,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        body = "Row Detail",
        iconRes = null,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        body = "Row Detail",
        icon = ActionIcon.EDIT,
        {},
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
    RowAction(icon = ActionIcon.NAVIGATION)
}

private val rowActionB = @Composable {
    RowAction(icon = ActionIcon.NAVIGATION)
}

private val sectionRowsLong: @Composable ListCardSectionScope.() -> Unit = {
    Row(
        title = "Row Title",
        body = "Row Detail",
        iconRes = R.drawable.ic_indoor_camera_outline,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        body = "This is a very long row description with details that the user can use.",
        iconRes = null,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        body = "Row Detail",
        iconRes = null,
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
 * Same rows as sectionRowsLong except the last call adds an eighth positional argument, a null error message; the
 * long second row checks how long detail text wraps.
 */
private val sectionRowsWrap: @Composable ListCardSectionScope.() -> Unit = {
    Row(
        title = "Row Title",
        body = "Row Detail",
        iconRes = R.drawable.ic_indoor_camera_outline,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        body = "This is a very long row description with details that the user can use.",
        iconRes = null,
        true,
        null,
        null,
        null,
    )

    Row(
        title = "Row Title",
        body = "Row Detail",
        iconRes = null,
        true,
        null,
        null,
        null,
        null,
    )
}

/**
 * Shares the null-heading layout with the long preview so the only difference between the two
 * renders is that trailing null error message.
 */
private val listCardSectionWrapPreview = @Composable {
    ListCardSection(
        title = null,
        description = null,
        content = sectionRowsWrap,
    )
}

private val surfaceWrapPreview = @Composable { Surface(Modifier.background(SsTheme.colors.bgPageVar)) { listCardSectionWrapPreview() } }

/**
 * This is the section view group that you would put inside of the [ListCard].
 * You can add these long with a divider, using the [ListCardSectionScope] to distinguish
 * between content that is supposed to show wrapped by the section view group with any divider
 * pass on through or the default divider.
 *
 * The modifier here in only the modifier for the Section View Group, not for the lines below it
 * */
@Composable
internal fun ListCardSection(
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String? = null,
    content: @Composable ListCardSectionScope.() -> Unit,
) {
    // The caller's modifier applies only to this column, not to the individual rows inside it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row appears only when both title and description are given; passing just one
        // of them shows no header at all.
        if (title != null && description != null) {
            RowComponent(
                title = { RowTitle(title) },
                description = description,
            )
        }
        // Rows and dividers come from the scope receiver, so they are placed inside this column
        // below the header, in the order the caller writes them.
        SectionViewGroupScopeInstance.content()
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewListCardSectionWithTitle() {
    SsTheme {
        ListCardSection(
            title = "Title",
            description = "Description",
        ) {
            Row(
                title = "Title",
                body = "Body",
                onClick = null,
                pillUse = null,
                pillText = null,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewListCardSectionWithoutTitle() {
    SsTheme {
        // With no title or description, the section holds only its rows and no header.
        ListCardSection {
            Row(
                title = "Title",
                body = "Body",
                onClick = null,
                pillUse = null,
                pillText = null,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewListCardSectionWithPills() {
    SsTheme {
        ListCardSection(
            title = "Title",
            description = "Description",
        ) {
            Row(
                title = "Contacts",
                body = "2",
                onClick = null,
                pillText = "Needed",
                pillUse = Use.Warning,
            )
            Row(
                title = "Security plans included",
                body = "2 of 12",
                onClick = null,
                pillText = "Almost Full",
                pillUse = Use.Warning,
            )
            Row(
                title = "Downloads included",
                body = "2 of 3",
                onClick = null,
                pillText = "Downloaded (3)",
                pillUse = Use.Neutral,
            )
            // A non-null onClick makes this the only clickable row in the preview; the other rows
            // pass null.
            Row(
                title = "Your Recent Events",
                body = "Open the app to review your history",
                onClick = {},
                pillUse = null,
                pillText = null,
            )
            // The divider is placed after the last row here, so it draws at the end of the section
            // rather than between rows.
            Divider()
        }
    }
}
