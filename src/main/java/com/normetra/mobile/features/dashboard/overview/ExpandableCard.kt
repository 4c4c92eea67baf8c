/*
 * Builds a Material card whose header is always visible and whose extra section opens and closes
 * from a footer button. ExpandableCard keeps the expanded flag in saveable state. Its
 * SubcomposeLayout first composes expandableContent only to learn whether it emits anything, then
 * composes the footer and the expanded list only when needed, and stacks them under the header.
 * The remaining composables are preview-style samples built from theme text and cards; only one of
 * them uses ExpandableCard.
 */
package com.normetra.mobile.features.dashboard.overview

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.cards.SimpleCard
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ColumnWithDividers
import com.normetra.mobile.compose_ui.theme.BodyLargeBoldText
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * showMoreCategoryText and pointOfInterestLevel only affect the button while it is collapsed. The
 * default empty expandableContent hides the footer entirely, leaving a header-only card.
 */
@Composable
fun ExpandableCard(
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false,
    showMoreCategoryText: String? = null,
    pointOfInterestLevel: DisplayLevel = DisplayLevel.NONE,
    headerContent: @Composable ColumnScope.() -> Unit,
    expandableContent: @Composable () -> Unit = {},
) {
    // The initializer runs only on first composition, so later changes to initiallyExpanded are
    // ignored. The saved value survives recomposition and recreation of the host.
    var expanded by rememberSaveable { mutableStateOf(initiallyExpanded) }

    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
    ) {
        // animateContentSize smooths the height jump when the custom layout below reports a new
        // height after a toggle.
        Column(
            Modifier
                .fillMaxWidth()
                .animateContentSize(),
        ) {
            headerContent()

            // SubcomposeLayout lets the measure pass compose one slot, inspect the result, and
            // only then decide which other slots to compose. Because the block reads expanded,
            // toggling the flag re-runs this measurement.
            SubcomposeLayout(Modifier.fillMaxWidth()) { constraints ->
                val mainPlaceables =
                    subcompose(ExpandableCardLayoutSlot.Content, expandableContent)
                // This slot is a probe: its placeables are never measured or placed, only checked
                // for emptiness. Content that emits no layout node, such as the default {}, makes
                // the list empty.
                val isExpandableContentEmpty = mainPlaceables.isEmpty()

                // Only the first footer placeable is measured, using the incoming constraints.
                // When content is empty the slot emits nothing, firstOrNull gives null, and the
                // footer then contributes zero height.
                val footerPlaceables =
                    subcompose(ExpandableCardLayoutSlot.Footer) {
                        // do not show this button if there is no expandable content
                        if (!isExpandableContentEmpty) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(horizontal = 0.25.dp),
                                    thickness = DividerDefaults.Thickness,
                                    color = SsTheme.colors.buttonAction,
                                )
                                // Flipping expanded here updates saveable state, which re-runs the
                                // layout block above and the label and icon choices below.
                                TextButton(
                                    onClick = { expanded = !expanded },
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                ) {
                                    // Collapsed with showMoreCategoryText "Sensors" shows
                                    // "Sensors". Collapsed with null falls back to the show-more
                                    // resource. Expanded always shows the show-less resource,
                                    // whatever text was passed.
                                    val buttonText =
                                        if (expanded) {
                                            stringResource(R.string.show_less_capitalized)
                                        } else {
                                            showMoreCategoryText
                                                ?: stringResource(R.string.show_more_capitalized)
                                        }
                                    // The point-of-interest icon appears only while collapsed.
                                    // NONE yields null, so no icon and no spacer are emitted.
                                    val poiIcon =
                                        if (expanded) {
                                            null
                                        } else {
                                            when (pointOfInterestLevel) {
                                                DisplayLevel.INFO -> R.drawable.ic_poi_icon_info_18dp
                                                DisplayLevel.WARNING -> R.drawable.ic_poi_icon_warning_18dp
                                                DisplayLevel.ALERT -> R.drawable.ic_poi_icon_alert_18dp
                                                DisplayLevel.NONE -> null
                                            }
                                        }

                                    if (poiIcon != null) {
                                        // Tint is Unspecified so the drawable keeps its own
                                        // colours. A null contentDescription leaves the button
                                        // label as the only spoken text.
                                        Icon(
                                            painterResource(poiIcon),
                                            contentDescription = null,
                                            tint = Color.Unspecified,
                                        )
                                        // The 8.dp start padding gives this empty Spacer its
                                        // width, separating the icon from the label inside the
                                        // button's row.
                                        Spacer(Modifier.padding(start = 8.dp))
                                    }

                                    BodyLargeBoldText(
                                        text = buttonText,
                                        color = SsTheme.colors.textSecondary,
                                    )
                                }
                            }
                        }
                    }.firstOrNull()?.measure(constraints)

                // place the expandable item if expanded
                // place divider
                val dividers =
                    if (expanded && !isExpandableContentEmpty) {
                        // This branch runs only when expanded and the probe found content. It
                        // composes expandableContent again under its own slot key, and this is the
                        // instance actually shown. first() cannot fail because the Column always
                        // emits a node.
                        subcompose(ExpandableCardLayoutSlot.Dividers) {
                            Column(
                                horizontalAlignment = Alignment.Start,
                            ) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(horizontal = 0.25.dp),
                                    thickness = DividerDefaults.Thickness,
                                    color = SsTheme.colors.buttonAction,
                                )

                                ColumnWithDividers(
                                    divider = {
                                        HorizontalDivider(
                                            thickness = DividerDefaults.Thickness,
                                            color = SsTheme.colors.buttonAction,
                                        )
                                    },
                                    content = expandableContent,
                                )
                            }
                        }.first().measure(constraints)
                    } else {
                        null
                    }

                // Heights stack. For example, a 300px list and a 48px footer give 348. When
                // collapsed the total is just 48, and without expandable content it is 0.
                val optionalContentHeight = dividers?.height ?: 0
                val footerHeight = footerPlaceables?.height ?: 0

                // The width takes the full maximum from the constraints, matching the fillMaxWidth
                // modifier on this layout.
                val width = constraints.maxWidth
                val height = optionalContentHeight + footerHeight

                // The list is placed at the top and the footer directly beneath it, offset by the
                // list height, so the button always sits below the opened content.
                layout(width, height) {
                    dividers?.placeRelative(0, 0)
                    footerPlaceables?.placeRelative(0, optionalContentHeight)
                }
            }
        }
    }
}

/**
 * Renders only a themed title and does not exercise ExpandableCard.
 */
@Composable
fun ExpandableCardPreviewCollapsed() {
    SsTheme {
        TitleMediumText(
            "Chimneys",
        )
    }
}

/**
 * Renders a single themed body line.
 */
@Composable
fun ExpandableCardPreviewExpanded() {
    SsTheme {
        BodyMediumText("You can't have Christmas without chimneys!")
    }
}

/**
 * A SimpleCard with a no-op click, holding a padded title and explanation.
 */
@Composable
fun SimpleCardPreview() {
    SsTheme {
        SimpleCard(
            onClicked = {},
        ) {
            Column(
                modifier =
                    Modifier
                        .padding(SsTheme.spacing.s),
            ) {
                TitleMediumText("No Altitude Sensors Installed")
                BodyMediumText("Recommendations to install Altitude Sensors will appear here.")
            }
        }
    }
}

/**
 * A body line inside a Column padded with the theme's m spacing.
 */
@Composable
fun ExpandableCardPreviewPoiInfo() {
    SsTheme {
        Column(
            modifier = Modifier.padding(SsTheme.spacing.m),
        ) {
            BodyMediumText(
                text = "You can't have Christmas without chimneys!",
            )
        }
    }
}

/**
 * Same content and padding as the info sample above.
 */
@Composable
fun ExpandableCardPreviewPoiAlert() {
    SsTheme {
        Column(
            modifier = Modifier.padding(SsTheme.spacing.m),
        ) {
            BodyMediumText(
                text = "You can't have Christmas without chimneys!",
            )
        }
    }
}

/**
 * This is the only sample that calls ExpandableCard. With no expandableContent, the probe slot is
 * empty, so the card shows just its two header lines and no button.
 */
@Composable
fun ExpandableCardPreviewDefaultText() {
    SsTheme {
        SimpleCard(
            onClicked = {},
        ) {
            ExpandableCard(
                headerContent = {
                    TitleMediumText("Chimneys")
                    BodyMediumText("You can't have Christmas without chimneys!")
                },
            )
        }
    }
}

/**
 * A body line followed by a Column, padded with the l spacing, holding a bold sensor count and a
 * label.
 */
@Composable
fun ExpandableCardPreviewExpandedLong() {
    SsTheme {
        BodyLargeText("You can't have Christmas without chimneys!")
        Column(
            modifier = Modifier.padding(SsTheme.spacing.l),
        ) {
            BodyLargeBoldText(
                "Sensors: 1",
            )
            BodyLargeText("Temperature at Chimney Sensor")
        }
    }
}

/**
 * Renders one large body line inside the theme.
 */
@Composable
fun ExpandableCardPreviewSingleItem() {
    SsTheme {
        BodyLargeText("You can't have Christmas without chimneys!")
    }
}
