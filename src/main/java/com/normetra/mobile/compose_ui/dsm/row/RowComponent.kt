/*
 * Draws a settings-style row with an optional start icon, a title with a right-aligned detail on
 * one line, and optional content below it for an error, a description and smart controls. The two
 * public overloads turn their inputs into composable lambdas and pass them to the private
 * RowComponent. That function sets content colours for the enabled or disabled state and tags its
 * two children for RowComponentLayoutMeasurePolicy, which places the icon at the start and gives
 * the content the rest of the width. RowComponentContent then measures the title and detail once
 * to decide how to split the width, measures them again under that split, and stacks the
 * additional content underneath.
 */
package com.normetra.mobile.compose_ui.dsm.row

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.dropUnlessResumed
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Resource icons are drawn at 32dp. The start-icon box of either overload is capped at 56dp per
 * side, and that cap includes its end padding because sizeIn comes before padding.
 */
private val startIconSize = 32.dp
private val startIconMaxSize = 56.dp

@Composable
fun RowComponent(
    modifier: Modifier = Modifier,
    @DrawableRes startIcon: Int? = null,
    title: @Composable (() -> Unit)? = null,
    rightDetail: @Composable (() -> Unit)? = null,
    description: CharSequence? = null,
    errorMessage: CharSequence? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    smartControls: @Composable (RowComponentScope.() -> Unit)? = null
) {
    // dropUnlessResumed ignores clicks unless the lifecycle is resumed. takeIf keeps the handler
    // null when no onClick was given, so the row then gets no clickable modifier at all.
    RowComponent(
        modifier = modifier,
        title = title,
        rightDetail = rightDetail,
        onClick = dropUnlessResumed { onClick?.invoke() }.takeIf { onClick != null },
        enabled = enabled,
        additionalContent = getAdditionalContent(
            description = description,
            errorMessage = errorMessage,
            smartControls = smartControls
        ),
        startIcon = startIcon?.let {
            {
                // Icon tints with LocalContentColor, so the resource icon picks up the shape or
                // shapeVarLow colour set around the start slot.
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(startIconSize)
                )
            }
        }
    )
}

/**
 * A [RowComponent] which takes a composable [image] as its start icon
 *
 * @param modifier The modifier to be applied to this [RowComponent]
 * @param image The start icon shown for the [RowComponent]
 * @param title The title of the [RowComponent]
 * @param rightDetail The content to display on the right side of the [RowComponent]
 * @param onClick The on click callback invoked when the [RowComponent] is clicked
 * @param description An optional description shown below the title of the [RowComponent]
 * @param errorMessage An optional error message shown below the title of the [RowComponent]
 * @param smartControls Optional content shown below the description
 */
@Composable
fun RowComponent(
    modifier: Modifier = Modifier,
    image: @Composable (BoxScope.() -> Unit),
    title: @Composable (() -> Unit),
    rightDetail: @Composable (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    description: String? = null,
    errorMessage: String? = null,
    smartControls: @Composable (RowComponentScope.() -> Unit)? = null
) {
    // This overload has no enabled flag, so the row is always enabled, and its onClick is passed
    // on without the dropUnlessResumed wrapper.
    RowComponent(
        modifier = modifier,
        title = title,
        rightDetail = rightDetail,
        onClick = onClick,
        additionalContent = getAdditionalContent(description, errorMessage, smartControls),
        startIcon = image
    )
}

/**
 * A disabled row loses its click handler through takeIf and switches to the disabled colours. The
 * handler is still passed on, so enabling the row again restores clicking.
 */
@Composable
private fun RowComponent(
    modifier: Modifier = Modifier,
    title: @Composable (() -> Unit)? = null,
    rightDetail: @Composable (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    additionalContent: @Composable (RowComponentScope.() -> Unit)? = null,
    startIcon: @Composable (BoxScope.() -> Unit)? = null
) {
    // Root of this component
    RowComponentLayout(
        modifier = modifier
            .background(SsTheme.colors.bgSurface),
        onClick = onClick.takeIf { enabled }
    ) {
        // Left image
        if (startIcon != null) {
            // Tagged START_ICON so the measure policy can find it. The measure policy measures
            // this box with zero minimum constraints, so it takes its own size up to the 56dp cap.
            Box(
                modifier = Modifier
                    .layoutId(Slots.START_ICON)
                    .sizeIn(
                        maxWidth = startIconMaxSize,
                        maxHeight = startIconMaxSize,
                    )
                    .padding(end = rowComponentStartIconEndPadding),
                contentAlignment = Alignment.Center
            ) {
                // The icon colour is provided separately from the text colours because icons use
                // the shape palette rather than the text palette.
                CompositionLocalProvider(
                    LocalContentColor provides if (enabled) {
                        SsTheme.colors.shape
                    } else {
                        SsTheme.colors.shapeVarLow
                    }
                ) {
                    startIcon()
                }
            }
        }
        // Content
        CompositionLocalProvider(
            LocalContentColor provides if (enabled) {
                SsTheme.colors.textPrimary
            } else {
                SsTheme.colors.textDisabled
            },
            LocalActionColor provides if (enabled) {
                SsTheme.colors.buttonAction
            } else {
                SsTheme.colors.buttonDisabled
            }
        ) {
            // The measure policy looks up this TITLE id with first(), which throws if nothing
            // carries it, so this child must be emitted even when title is null.
            RowComponentContent(
                modifier = Modifier.layoutId(Slots.TITLE),
                title = title,
                rightDetail = rightDetail,
                additionalContent = additionalContent
            )
        }
    }
}

/**
 * clickable comes before padding, so the whole padded area responds to touches, including the
 * space around the content.
 */
@Composable
private fun RowComponentLayout(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier
            .fillMaxWidth()
            .then(
                if (onClick != null) {
                    Modifier.clickable(onClick = { onClick() })
                } else {
                    Modifier
                }
            )
            .padding(
                horizontal = SsTheme.spacing.m,
                vertical = rowComponentPadding
            ),
        measurePolicy = RowComponentLayoutMeasurePolicy
    )
}

@Composable
private fun RowComponentContent(
    modifier: Modifier = Modifier,
    title: @Composable (() -> Unit)? = null,
    rightDetail: @Composable (() -> Unit)? = null,
    additionalContent: (@Composable RowComponentScope.() -> Unit)? = null
) {
    val fullWidthModifier = modifier.fillMaxWidth()
    // Keys for the trial measurements, kept separate from the Slots keys used for the final
    // measurement so both subcompositions can exist in the same pass.
    var slot = 1

    // The title and right detail are measured first so that their widths decide how the
    // available width is split between them
    SubcomposeLayout(modifier = fullWidthModifier) { constraints ->
        val slotConstraints = constraints.copy(minWidth = 0)

        // Trial measurement of the title with minWidth 0 and the full max width, giving its
        // natural width. The width is 0 when title is null or emits nothing.
        val titleWidth = subcompose(slot++) { title?.invoke() }
            .firstOrNull()
            ?.measure(slotConstraints)
            ?.width ?: 0

        // A null rightDetail skips subcomposition entirely instead of composing an empty slot.
        val rightDetailWidth = if (rightDetail == null) {
            0
        } else {
            // An empty rightDetail lambda emits no node and so takes no width.
            subcompose(slot++, rightDetail).firstOrNull()
                ?.measure(slotConstraints)
                ?.width ?: 0
        }

        // When both natural widths fit, the title keeps its width and the detail gets the rest.
        // Otherwise a side narrower than half keeps its width. With max 300, title 100 and detail
        // 250, the title gets 100 and the detail 200. With title 200 and detail 180, both get 150.
        val (titleSlotConstraints, rightDetailSlotConstraints) =
            if (titleWidth + rightDetailWidth > constraints.maxWidth) {
                // Integer division, so with an odd maxWidth the two halves together are one pixel
                // short.
                val halfWidth = constraints.maxWidth / 2
                when {
                    // The title is checked first, so it wins when both sides are narrower than
                    // half but their sum still overflows.
                    titleWidth < halfWidth -> {
                        constraints.copy(minWidth = 0, maxWidth = titleWidth) to
                            constraints.copy(
                                minWidth = 0,
                                maxWidth = constraints.maxWidth - titleWidth
                            )
                    }

                    rightDetailWidth < halfWidth -> {
                        constraints.copy(
                            minWidth = 0,
                            maxWidth = constraints.maxWidth - rightDetailWidth
                        ) to
                            constraints.copy(minWidth = 0, maxWidth = rightDetailWidth)
                    }

                    else -> {
                        constraints.copy(minWidth = 0, maxWidth = halfWidth) to
                            constraints.copy(minWidth = 0, maxWidth = halfWidth)
                    }
                }
            } else {
                // Example with max 300, title 120 and detail 100: the title is limited to 120 and
                // the detail may use up to 180.
                constraints.copy(minWidth = 0, maxWidth = titleWidth) to
                    constraints.copy(
                        minWidth = 0,
                        maxWidth = constraints.maxWidth - titleWidth
                    )
            }

        // The title is composed a second time under the Slots.TITLE key and measured with the
        // width it was given.
        val titlePlaceable = subcompose(Slots.TITLE) { title?.invoke() }
            .firstOrNull()
            ?.measure(titleSlotConstraints)

        // This stays null when rightDetail is null or emits no node, so nothing is placed on the
        // right.
        val valuePlaceable = rightDetail?.let {
            val valuePlaceable = subcompose(Slots.VALUE, it).firstOrNull()

            valuePlaceable?.measure(rightDetailSlotConstraints)
        }

        // first() throws if nothing is emitted. The lambda from getAdditionalContent always emits
        // a Column, so the public overloads meet this requirement. The content gets the full
        // incoming constraints because it spans under both the title and the detail.
        val additionalPlaceable = if (additionalContent != null) {
            subcompose(Slots.ADDITIONAL_CONTENT) {
                RowComponentScopeInstance.additionalContent()
            }
                .first()
                .measure(constraints)
        } else {
            null
        }

        // Height is the taller of the title and the right detail, plus the additional content.
        val topHeight = maxOf(titlePlaceable?.height ?: 0, valuePlaceable?.height ?: 0)
        // Example: a title 20 high, a detail 32 high and additional content 40 high give 32 + 40 =
        // 72.
        val height = topHeight + (additionalPlaceable?.height ?: 0)
        // The width is always constraints.maxWidth, so this relies on the parent passing a bounded
        // width, which the fillMaxWidth rows provide.
        layout(width = constraints.maxWidth, height = height) {
            // Centres the title within the top line. With topHeight 32 and title height 20, y = 16
            // - 10 = 6.
            titlePlaceable?.placeRelative(x = 0, y = topHeight / 2 - titlePlaceable.height / 2)

            // Right-aligned by subtracting its measured width from the full width, which keeps it
            // at the end even when it is narrower than its allotted slot.
            valuePlaceable?.placeRelative(
                x = constraints.maxWidth - valuePlaceable.width,
                y = topHeight / 2 - valuePlaceable.height / 2
            )

            // Placed directly under the taller of the title and the detail, starting at the left
            // edge.
            additionalPlaceable?.placeRelative(
                x = 0,
                y = topHeight
            )
        }
    }
}

/**
 * Uses LocalContentColor, so the description follows the enabled or disabled text colour set by
 * the private RowComponent.
 */
@Composable
private fun Description(
    text: CharSequence,
    modifier: Modifier
) {
    BodyMediumText(
        text = text,
        modifier = modifier.padding(top = rowComponentDescriptionPaddingTop),
        color = LocalContentColor.current
    )
}

/**
 * The error text always uses textError and ignores the disabled state. The top padding matches the
 * description so both line up the same way under the title.
 */
@Composable
private fun Error(
    text: CharSequence,
    modifier: Modifier
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.padding(top = rowComponentDescriptionPaddingTop),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_error),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(SsTheme.spacing.xxs))
        BodySmallText(
            text,
            modifier = modifier,
            color = SsTheme.colors.textError
        )
    }
}

/**
 * Returns the y offset that centres target inside the receiver. For a 56px receiver and a 24px
 * target it gives 28 - 12 = 16. The result is negative if target is taller.
 */
internal fun Placeable.centerVertically(target: Placeable): Int {
    return height / 2 - target.height / 2
}

/**
 * Always returns a non-null lambda. When every argument is null it emits an empty Column of zero
 * height. Errors come first, then the description, then smart controls.
 */
private fun getAdditionalContent(
    description: CharSequence?,
    errorMessage: CharSequence?,
    smartControls: @Composable (RowComponentScope.() -> Unit)?
): @Composable RowComponentScope.() -> Unit =
    {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (errorMessage != null) {
                Error(text = errorMessage, modifier = Modifier)
            }
            if (description != null) {
                Description(text = description, modifier = Modifier)
            }
            if (smartControls != null) {
                smartControls()
            }
        }
    }
