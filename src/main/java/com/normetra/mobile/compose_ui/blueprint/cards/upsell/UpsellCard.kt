/*
 * Draws an upsell banner as a Material 3 card in the theme's upsell background, where tapping the
 * card and tapping its action link both call the same onCardClicked callback. A weighted left
 * column stacks an optional pill, a row with an optional icon beside the body text, and the action
 * link, while an optional close button sits at the top right. Each optional part appears only when
 * its argument is non-null, so callers pick a variant by what they pass. The previews cover the
 * four combinations of pill and close button, each wrapped in SsTheme, from which all colors and
 * spacing are read.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.upsell

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkSize
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The pill and the link receive their text through toString, so any spans on those CharSequences
 * are dropped, while bodyText reaches BodyMediumText unchanged.
 */
@Composable
fun UpsellCard(
    modifier: Modifier = Modifier,
    bodyText: CharSequence,
    actionText: CharSequence,
    onCardClicked: () -> Unit,
    pillText: CharSequence? = null,
    onClose: (() -> Unit)? = null,
    @DrawableRes icon: Int? = null
) {
    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = cardDefaultElevation),
        modifier = modifier.clickable(onClick = onCardClicked),
        colors = CardDefaults.cardColors(
            containerColor = SsTheme.colors.bgUpsell
        )
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .padding(
                    start = SsTheme.spacing.s,
                    top = SsTheme.spacing.s,
                    end = SsTheme.spacing.s
                )
                .fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only null hides the pill; an empty string still draws an empty pill.
                if (pillText != null) {
                    Pill(
                        modifier = Modifier.padding(bottom = SsTheme.spacing.xs),
                        text = pillText.toString(),
                        use = Use.UpsellVar
                    )
                }
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The spacer is added only together with the icon, so without an icon the body
                    // text starts at the column's left edge.
                    if (icon != null) {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier.size(SsTheme.spacing.m),
                            tint = SsTheme.colors.shapeInverted
                        )
                        Spacer(modifier = Modifier.width(SsTheme.spacing.xs))
                    }
                    // Body text is capped at three lines.
                    BodyMediumText(
                        text = bodyText,
                        color = SsTheme.colors.textPrimaryInverted,
                        maxLines = 3
                    )
                }
                // The link reuses onCardClicked, so it triggers the same action as a tap anywhere
                // else on the card.
                Link(
                    modifier = Modifier.padding(bottom = SsTheme.spacing.xs),
                    text = actionText.toString(),
                    onClick = onCardClicked,
                    size = LinkSize.Large,
                    color = Link.Color.Inverted
                )
            }
            // The close button handles its own click through onClose, separate from the card's
            // onCardClicked.
            if (onClose != null) {
                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .size(SsTheme.spacing.m)
                        .align(Alignment.Top)
                ) {
                    // The icon is sized by the IconButton's spacing.m size, and "Remove" is the
                    // label accessibility services read, unlike the decorative leading icon, which
                    // has a null description.
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "Remove",
                        tint = SsTheme.colors.shapeInverted
                    )
                }
            }
        }
    }
}

/**
 * This preview shows both pill and close button; the three below drop one or both, and none sets
 * an icon.
 */
@Preview
@Composable
fun PreviewCloseAndChip() {
    SsTheme {
        UpsellCard(
            bodyText = "Upgrade your plan to unlock more features for your home.",
            actionText = "Learn more",
            onCardClicked = {},
            pillText = "New",
            onClose = {}
        )
    }
}

@Preview
@Composable
private fun PreviewChipOnly() {
    SsTheme {
        UpsellCard(
            bodyText = "Upgrade your plan to unlock more features for your home.",
            actionText = "Learn more",
            onCardClicked = {},
            pillText = "New"
        )
    }
}

@Preview
@Composable
private fun PreviewCloseOnly() {
    SsTheme {
        UpsellCard(
            bodyText = "Upgrade your plan to unlock more features for your home.",
            actionText = "Learn more",
            onCardClicked = {},
            onClose = {}
        )
    }
}

@Preview
@Composable
private fun PreviewTextOnly() {
    SsTheme {
        UpsellCard(
            bodyText = "Upgrade your plan to unlock more features for your home.",
            actionText = "Learn more",
            onCardClicked = {}
        )
    }
}
