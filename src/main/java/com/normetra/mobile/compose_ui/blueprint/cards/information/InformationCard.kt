/*
 * Builds a Material 3 card that stacks optional sections in a fixed order: pill, title, image,
 * tip, bullet list, footer, then an action row. Each section is drawn only when its argument is
 * non-null. One flag, derived from actionText and onClick together, sets the click handling,
 * container colour, elevation, bottom padding and whether the action row appears. Another flag
 * records whether anything sits above the tip, which decides the top padding of the tip and the
 * spacer before the bullets. The private Tip helper lays out the tip, and the previews show the
 * card with and without an action.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.information

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation
import com.normetra.mobile.compose_ui.blueprint.lists.BulletedText
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

/**
 * Card with an optional pill, title, image, tip, bulleted list and footer. The action row is shown,
 * and the card is clickable and elevated, only when both [actionText] and [onClick] are set.
 */

@Composable
fun InformationCard(
    modifier: Modifier = Modifier,
    title: CharSequence? = null,
    pillText: String? = null,
    pillUse: Use = Use.Info,
    isCentered: Boolean = false,
    image: (@Composable () -> Unit)? = null,
    tipIcon: (@Composable () -> Unit)? = null,
    tipText: CharSequence? = null,
    bulletedList: List<String>? = null,
    actionText: String? = null,
    @DrawableRes buttonIconId: Int? = null,
    onClick: (() -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null
) {
    // For example, actionText "Action" with a null onClick gives false, so the card is flat, uses
    // the low surface colour, ignores taps and hides the action row.
    val hasAction = actionText != null && onClick != null
    // Only pill, title and image count here. A footer or tip icon never makes this true, and a tip
    // by itself is handled separately in the bullet-list check.
    val hasLeadingContent = pillText != null || title != null || image != null

    // Wraps the nullable onClick in a non-null lambda, because clickable needs one. It is keyed on
    // onClick, so a new lambda is made only when a different callback is passed in.
    val onClickAction = remember<() -> Unit>(onClick) { { onClick?.invoke() } }

    // clickable is always applied, but with enabled false it neither reacts to taps nor shows a
    // ripple.
    Card(
        modifier = modifier.clickable(enabled = hasAction, onClick = onClickAction),
        colors = CardDefaults.cardColors(
            containerColor = if (hasAction) SsTheme.colors.bgSurface else SsTheme.colors.bgSurfaceLow
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = if (hasAction) cardDefaultElevation else 0.dp
        )
    ) {
        // With an action, the bottom padding drops to zero because the action row adds its own
        // spacing.s padding on every side. The gap below the last content therefore stays at
        // spacing.s in both cases.
        Column(
            modifier = Modifier
                .padding(
                    start = SsTheme.spacing.s,
                    top = SsTheme.spacing.s,
                    end = SsTheme.spacing.s,
                    bottom = if (hasAction) 0.dp else SsTheme.spacing.s
                )
                .fillMaxWidth()
        ) {
            if (pillText != null) {
                // isCentered moves only the pill and the action row. The title, tip and bullets
                // stay start-aligned whatever its value.
                val alignment = if (isCentered) {
                    Modifier.align(Alignment.CenterHorizontally)
                } else Modifier

                Pill(
                    modifier = Modifier
                        .then(alignment)
                        .padding(bottom = SsTheme.spacing.xs),
                    text = pillText,
                    use = pillUse
                )
            }

            if (title != null) {
                TitleMediumText(title)
            }

            // The top gap is spacing.s below a title and spacing.xs otherwise. When a pill comes
            // first, the pill's own xs bottom padding adds to that gap.
            if (image != null) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (title != null) SsTheme.spacing.s else SsTheme.spacing.xs),
                    contentAlignment = Alignment.Center) {
                    image()
                }

            }

            // When nothing is drawn above the tip, no extra top padding is added, so the tip sits
            // directly under the Column's top padding.
            if (tipText != null) {
                Tip(tipText, tipIcon, hasLeadingContent)
            }

            if (bulletedList != null) {
                // The spacer is added only when something precedes the list. An empty list still
                // gets the spacer but draws no bullets.
                if (hasLeadingContent || tipText != null) {
                    Spacer(Modifier.height(SsTheme.spacing.s))
                }

                for (item in bulletedList) {
                    com.normetra.mobile.compose_ui.blueprint.lists.BulletedText(text = item)
                }
            }

            // The footer ends the card's content, above the action row.
            footer?.invoke()

            // This row's padding on all sides gives the card its bottom margin in the action case,
            // which is why the Column's bottom padding is zero.
            if (hasAction) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = SsTheme.spacing.s),
                    horizontalArrangement = if (isCentered) Arrangement.Center else Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is decorative (null content description), sized spacing.m, and
                    // followed by an xs gap only when it is present.
                    if (buttonIconId != null) {
                        Icon(
                            painter = painterResource(buttonIconId),
                            contentDescription = null,
                            modifier = Modifier.size(SsTheme.spacing.m)
                        )
                        Spacer(Modifier.width(SsTheme.spacing.xs))
                    }

                    // actionText cannot be null here, because hasAction requires it to be set.
                    TitleMediumText(actionText!!)
                }
            }
        }
    }
}

/**
 * Puts the optional icon and the tip text side by side, aligned to the top. No gap is inserted
 * between them, so any spacing has to come from tipIcon itself.
 */
@Composable
private fun Tip(tipText: CharSequence, tipIcon: (@Composable () -> Unit)? = null, showTipPadding: Boolean) {
    Row(
        modifier = if (showTipPadding) Modifier.padding(top = SsTheme.spacing.s) else Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (tipIcon != null) {
            tipIcon()
        }
        BodyLargeText(tipText)
    }
}

// region Previews
@Preview(showBackground = true, widthDp = 300)
@Composable
private fun PreviewInformationCardWhite() {
    // A card without actionText or onClick, so it renders flat on the low surface colour with no
    // action row.
    SsTheme {
        InformationCard(
            title = "Title that is really really long and also really really cool",
            pillText = "A pill",
            image = {
                Box(
                    modifier = Modifier
                        .width(75.dp)
                        .height(75.dp)
                        .border(2.dp, Color.Magenta, RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Image")
                }
            },
            bulletedList = listOf(
                "Colby",
                "Tommy",
                "Ali",
                "Taoufik",
                "A really really really really long bullet to show that it word wraps"
            )
        )
    }
}

/**
 * The same content as the white preview. Only the preview background colour differs.
 */
@Preview(showBackground = true, backgroundColor = 0xFF888888, widthDp = 300)
@Composable
private fun PreviewInformationCardGray() {
    SsTheme {
        InformationCard(
            title = "Title that is really really long and also really really cool",
            pillText = "A pill",
            image = {
                Box(
                    modifier = Modifier
                        .width(75.dp)
                        .height(75.dp)
                        .border(2.dp, Color.Magenta, RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Image")
                }
            },
            bulletedList = listOf(
                "Colby",
                "Tommy",
                "Ali",
                "Taoufik",
                "A really really really really long bullet to show that it word wraps"
            )
        )
    }
}

@Preview(showBackground = true, widthDp = 300)
@Composable
private fun PreviewInformationCardWhiteNoImage() {
    // The only preview that sets actionText, onClick and an icon, so it shows the elevated,
    // clickable state with the icon row at the bottom.
    SsTheme {
        InformationCard(
            title = "Title ",
            bulletedList = listOf(
                "Colby",
                "Tommy",
                "Ali"
            ),
            actionText = "Action",
            buttonIconId = R.drawable.ic_camera,
            onClick = {}
        )
    }
}
// endregion
