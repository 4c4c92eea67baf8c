/*
 * Renders an onboarding card: OnBoardingBaseCard checks that the icon and each button come with
 * their matching values, then places a clipped Box inside a Card, where a Crossfade shows either a
 * loading card or the content. The content path runs from OnBoardingBaseCard into
 * OnBoardingCardContent, which draws the optional colour bar and the icon row, and then into
 * OnBoardingCardBodyContent, which stacks the title, the caller's content and up to two compact
 * tertiary buttons. The two private composables rely on the checks made at the top, which is why
 * they can use non-null assertions on the button texts and the icon description.
 */
package com.normetra.mobile.compose_ui.dsm.onBoardingCard

import android.content.res.Configuration
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

/**
 * OnBoardingBaseCard composable.
 *
 * @param modifier Allows the caller to pass a modifier instructing the underlying component how it should behave within
 * its parent layout.
 *
 * @param color BarColor of the color bar at the top of the card.
 *
 * @param icon The [Painter] to be added in the card.
 *
 * @param iconContentDescription The string description of the icon [Painter] for a11y.
 *
 * @param title The title text of the card.
 *
 * @param primaryButtonText The text for the primary button.
 *
 * @param secondaryButtonText The text for the secondary button.
 *
 * @param secondaryButtonOnClick The action for the secondary button.
 *
 * @param isLoading Whether the card is loading or not. Defaults to false.
 *
 * @param content Any additional content the card requires besides the title.
 *
 * @param primaryButtonOnClick The action for the primary button.
 */
@Composable
@Suppress("LongParameterList")
fun OnBoardingBaseCard(
    modifier: Modifier = Modifier,
    color: BarColor?,
    icon: Painter?,
    iconContentDescription: String?,
    title: String,
    primaryButtonText: String?,
    secondaryButtonText: String?,
    primaryButtonOnClick: (() -> Unit)?,
    secondaryButtonOnClick: (() -> Unit)?,
    isLoading: Boolean = false,
    content: @Composable (BoxScope.() -> Unit)?,
) {
    // Fails before anything is composed, so the later non-null assertion on the description in
    // OnBoardingCardContent cannot throw. A description with a null icon is accepted and then
    // ignored.
    if (icon != null && iconContentDescription == null) {
        throw IllegalArgumentException("Require iconContentDescription")
    }

    // Text and click action must come as a pair: both null hides the button, both set shows it,
    // and one without the other throws. For example, text "Skip" with a null action passes the
    // outer test and then fails the second check.
    if (primaryButtonText != null || primaryButtonOnClick != null) {
        if (primaryButtonText == null) throw IllegalArgumentException("Require primary button text")
        if (primaryButtonOnClick == null) throw IllegalArgumentException("Require primary button on Click")
    }

    // The same pairing rule applies to the secondary button and is checked separately, so a card
    // may show either button, both or neither.
    if (secondaryButtonText != null || secondaryButtonOnClick != null) {
        if (secondaryButtonText == null) throw IllegalArgumentException("Require secondary button text")
        if (secondaryButtonOnClick == null) throw IllegalArgumentException("Require secondary button on Click")
    }

    val elevation = CardDefaults.cardElevation(
        defaultElevation = OnBoardingCard.elevation,
    )

    Card(
        modifier = modifier,
        elevation = elevation,
    ) {
        // Clipping to the card shape keeps the colour bar and the surface backgrounds drawn inside
        // from painting outside that shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(OnBoardingCard.shape)
        ) {
            // Keyed on isLoading, so toggling it fades between the loading card and the content
            // instead of swapping them at once. The content arguments are only used while the card
            // is not loading.
            Crossfade(isLoading) { loading ->
                if (loading) {
                    OnBoardingLoadingCard()
                } else {
                    OnBoardingCardContent(
                        color = color,
                        painter = icon,
                        contentDescription = iconContentDescription,
                        title = title,
                        primaryButtonText = primaryButtonText,
                        secondaryButtonText = secondaryButtonText,
                        bodyContent = content,
                        primaryButtonOnClick = primaryButtonOnClick,
                        secondaryButtonOnClick = secondaryButtonOnClick,
                    )
                }
            }
        }
    }
}

@Composable
@Suppress("LongParameterList")
private fun OnBoardingCardContent(
    color: BarColor?,
    painter: Painter?,
    contentDescription: String?,
    title: String,
    primaryButtonText: String?,
    secondaryButtonText: String?,
    bodyContent: @Composable (BoxScope.() -> Unit)?,
    primaryButtonOnClick: (() -> Unit)?,
    secondaryButtonOnClick: (() -> Unit)?,
) {
    Column {
        // The bar is a full-width divider whose height comes from the card constants and whose
        // background comes from the BarColor resource id. A null color leaves the card without a
        // bar.
        if (color != null) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(OnBoardingCard.colorBarHeight)
                    .background(colorResource(id = color.barColor)),
            )
        }

        // Checking only the click actions is enough, because the checks in OnBoardingBaseCard tie
        // each text to its action. With no buttons the bottom spacing is the larger m; with any
        // button it is xs.
        val bottomPadding = when {
            primaryButtonOnClick == null && secondaryButtonOnClick == null -> SsTheme.spacing.m
            else -> SsTheme.spacing.xs
        }

        // The row's start padding is xs, and the icon and the title each add s of their own, so
        // whichever comes first begins xs plus s from the edge.
        Row(
            modifier = Modifier
                .background(SsTheme.colors.bgSurface)
                .padding(
                    start = SsTheme.spacing.xs,
                    top = SsTheme.spacing.m,
                    end = SsTheme.spacing.m,
                    bottom = bottomPadding,
                ),
        ) {
            // The non-null assertion on the description below is covered by the first check in
            // OnBoardingBaseCard. The image is capped at the icon max size on both axes but may be
            // smaller.
            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = contentDescription!!,
                    modifier = Modifier
                        .padding(start = SsTheme.spacing.s)
                        .sizeIn(
                            maxWidth = OnBoardingCard.iconMaxSize,
                            maxHeight = OnBoardingCard.iconMaxSize,
                        ),
                )
            }

            // With no weights in the Row, fillMaxWidth lets the body column take whatever width is
            // left beside the icon.
            OnBoardingCardBodyContent(
                title = title,
                primaryButtonText = primaryButtonText,
                secondaryButtonText = secondaryButtonText,
                primaryButtonOnClick = primaryButtonOnClick,
                secondaryButtonOnClick = secondaryButtonOnClick,
                bodyContent = bodyContent,
            )
        }
    }
}

@Composable
@Suppress("LongParameterList")
private fun OnBoardingCardBodyContent(
    title: String,
    primaryButtonText: String?,
    secondaryButtonText: String?,
    primaryButtonOnClick: (() -> Unit)?,
    secondaryButtonOnClick: (() -> Unit)?,
    bodyContent: @Composable (BoxScope.() -> Unit)?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SsTheme.colors.bgSurface),
    ) {
        TitleMediumText(
            text = title,
            modifier = Modifier.padding(
                start = SsTheme.spacing.s,
            ),
        )

        // When caller content is given, it runs inside a Box so that it receives BoxScope. It is
        // indented to line up with the title and placed xs below it.
        bodyContent?.let {
            Box(
                modifier = Modifier
                    .padding(
                        start = SsTheme.spacing.s,
                        top = SsTheme.spacing.xs,
                    )
            ) {
                it()
            }
        }

        // The button row exists only when at least one action is set, so a card without buttons
        // adds no empty row.
        if (primaryButtonOnClick != null || secondaryButtonOnClick != null) {
            Row {
                // The primary button comes first, to the left of the secondary. Its text assertion
                // relies on the pairing check in OnBoardingBaseCard.
                if (primaryButtonOnClick != null) {
                    Box {
                        Button(
                            text = primaryButtonText!!,
                            onClick = primaryButtonOnClick,
                            hierarchy = Button.Hierarchy.Tertiary,
                            isCompact = true,
                        )
                    }
                }

                // The secondary button uses the same tertiary compact style, so the two buttons
                // differ only in order and label.
                if (secondaryButtonOnClick != null) {
                    Box {
                        Button(
                            text = secondaryButtonText!!,
                            onClick = secondaryButtonOnClick,
                            hierarchy = Button.Hierarchy.Tertiary,
                            isCompact = true,
                        )
                    }
                }
            }
        }
    }
}

@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun OnBoardingCardPreview() {
    SsTheme {
    }
}
