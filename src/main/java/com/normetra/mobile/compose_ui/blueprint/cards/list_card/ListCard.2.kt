package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation
import com.normetra.mobile.compose_ui.theme.SsTheme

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
 * Clickable overload: onClick has no default, so a call that passes it picks the Card(onClick)
 * variant and the whole card takes clicks, while the other overload draws a non-clickable card.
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

/**
 * Both overloads share this body, so header, content and button look the same whether or not the
 * card is clickable.
 */
@Composable
private fun ListCardContent(
    header: @Composable ListCardHeaderScope.() -> Unit = {},
    content: @Composable ListCardContentScope.() -> Unit,
    button: ListCardButton? = null
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header defaults to an empty lambda, which draws nothing above the items.
        ListCardHeaderScopeInstance.header()

        // Content items are laid out by ColumnWithDividers with a HorizontalDivider as the
        // separator, so items added inside content need no divider of their own.
        ColumnWithDividers(
            divider = {
                HorizontalDivider()
            }
        ) {
            ListCardContentScopeInstance.content()
        }

        // Without a button nothing is drawn under the items; when given, it is always a full-width
        // tertiary Button built from its label, onClick and iconRes.
        button?.let { button ->
            Button(
                label = button.label,
                onClick = button.onClick,
                hierarchy = Button.Hierarchy.Tertiary,
                isFullWidth = true,
                iconRes = button.iconRes
            )
        }
    }
}

@PreviewDefault
@Composable
private fun PreviewListCard() {
    SsTheme {
        ListCard(
            header = {
                ListCardHeader(title = "Test Header", description = "Here is my description...")
            },
            button = null,
            onClick = {},
            content = {
                ListCardContent(
                    title = "Test item",
                    description = "Test description",
                    showRightArrowIcon = false
                )
            }
        )
    }
}
