/*
 * Builds a list-style card: both public ListCard overloads wrap a themed Material3 Card, with the
 * surface colour and the shared card elevation, around the private ListCardContent, and differ
 * only in whether the card itself takes a click. ListCardContent stacks the header, the dividered
 * content and an optional tertiary button in a top-aligned column. The header and content lambdas
 * run as extensions on ListCardHeaderScopeInstance and ListCardContentScopeInstance, so calls such
 * as Header and Section inside them resolve against those scopes. The private vals assemble sample
 * headers, sections and rows for previews.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.dsm.row.rowComponentPadding
import com.normetra.mobile.compose_ui.theme.SsTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.ui.Alignment
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation

private val emptyHeaderOne: @Composable ListCardHeaderScope.() -> Unit = {}
private val emptyHeaderTwo: @Composable ListCardHeaderScope.() -> Unit = {}
private val emptyHeaderThree: @Composable ListCardHeaderScope.() -> Unit = {}

/**
 * The background is applied after the horizontal padding, so the borderLow colour fills only the
 * area inset by rowComponentPadding on each side.
 */
private val listCardDivider: @Composable () -> Unit = {
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = rowComponentPadding)
            .background(color = SsTheme.colors.borderLow)
    )
}

/**
 * The vertical scroll lets the three-section sample scroll when it is taller than its container,
 * and the remembered scroll state keeps the position across recompositions.
 */
private val listCardInSurface = @Composable {
    ListCard(
        modifier = Modifier.verticalScroll(state = rememberScrollState()),
        header = headerWithDescription,
        content = listCardContent,
        button = ListCardButton(
            label = "Action",
            iconRes = R.drawable.ic_camera,
            onClick = { },
        ),
    )
}

private val headerWithDescription: @Composable ListCardHeaderScope.() -> Unit = {
    Header(
        headline = "Card Header",
        description = "Description to explain to the user what actions they can take with the rows in this card",
        null,
        true,
    )
}

/**
 * The three sections share the same title and subtitle and differ only in the row lambda each
 * receives.
 */
private val listCardContent: @Composable ListCardContentScope.() -> Unit = {
    Section(
        title = "List Section Title",
        subtitle = "Description to explain the rows in this section of the card",
        content = sectionIconRowA,
    )

    Section(
        title = "List Section Title",
        subtitle = "Description to explain the rows in this section of the card",
        content = sectionIconRowB,
    )

    Section(
        title = "List Section Title",
        subtitle = "Description to explain the rows in this section of the card",
        content = sectionIconRowC,
    )
}

private val sectionIconRowA: @Composable ListCardSectionScope.() -> Unit = {
    Row(
        title = "Row Title",
        body = "Row Detail",
        iconRes = R.drawable.ic_indoor_camera_outline,
        true,
        null,
        null,
        null,
    )
}

private val sectionIconRowB: @Composable ListCardSectionScope.() -> Unit = {
    Row(
        title = "Row Title",
        body = "Row Detail",
        iconRes = R.drawable.ic_indoor_camera_outline,
        true,
        null,
        null,
        null,
    )
}

private val sectionIconRowC: @Composable ListCardSectionScope.() -> Unit = {
    Row(
        title = "Row Title",
        body = "Row Detail",
        iconRes = R.drawable.ic_indoor_camera_outline,
        true,
        null,
        null,
        null,
    )
}

/**
 * The Surface paints bgPageVar behind the card, so the card's bgSurface container and elevation
 * stand out against a page colour.
 */
private val surfaceListCard = @Composable {
    Surface(Modifier.background(SsTheme.colors.bgPageVar)) {
        listCardInSurface()
    }
}

/**
 * The caller's modifier goes to the Card and not to the inner column, so size and padding set by
 * the caller apply to the whole card.
 */
@Composable
fun ListCard(
    modifier: Modifier = Modifier,
    header: @Composable ListCardHeaderScope.() -> Unit = {},
    content: @Composable ListCardContentScope.() -> Unit,
    button: ListCardButton? = null
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = SsTheme.colors.bgSurface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = cardDefaultElevation
        )
    ) {
        ListCardContent(
            header = header,
            content = content,
            button = button
        )
    }
}

/**
 * Because onClick has no default, a call that passes it resolves to this overload and one that
 * omits it resolves to the one above. Passing it to Card makes the whole card clickable,
 * separately from the optional button's own onClick.
 */
@Composable
fun ListCard(
    modifier: Modifier = Modifier,
    header: @Composable ListCardHeaderScope.() -> Unit = {},
    content: @Composable ListCardContentScope.() -> Unit,
    button: ListCardButton? = null,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = SsTheme.colors.bgSurface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = cardDefaultElevation
        )
    ) {
        ListCardContent(
            header = header,
            content = content,
            button = button
        )
    }
}

@Composable
private fun ListCardContent(
    header: @Composable ListCardHeaderScope.() -> Unit = {},
    content: @Composable ListCardContentScope.() -> Unit,
    button: ListCardButton? = null
) {
    // The inner column takes a bare Modifier, so it is sized by its children and all outer styling
    // stays on the Card.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header runs first. Its default empty lambda emits nothing, so a card without a
        // header starts directly with its content.
        ListCardHeaderScopeInstance.header()

        // Every section emitted by content goes into a single ColumnWithDividers with a plain
        // HorizontalDivider as its divider.
        ColumnWithDividers(
            divider = {
                HorizontalDivider()
            }
        ) {
            ListCardContentScopeInstance.content()
        }

        // A null button adds nothing below the content. Otherwise its label, icon and onClick are
        // mapped onto a Tertiary-hierarchy Button.
        button?.let { button ->
            Button(
                text = button.label,
                onClick = button.onClick,
                hierarchy = Button.Hierarchy.Tertiary,
                icon = button.iconRes
            )
        }
    }
}

@androidx.compose.ui.tooling.preview.Preview
@Composable
private fun PreviewListCard() {
    SsTheme {
        // Passing onClick selects the clickable overload. The single row passes null for its icon,
        // click and pill, and false for the navigation icon.
        ListCard(
            header = {
                Header(headline = "Test Header", description = "Here is my description...")
            },
            button = null,
            onClick = {},
            content = {
                Section {
                    Row(
                        title = "Test item",
                        body = "Test description",
                        iconRes = null,
                        hasNavigationIcon = false,
                        onClick = null,
                        pillUse = null,
                        pillText = null
                    )
                }
            }
        )
    }
}
