/*
 * Renders one collapsible accordion row: a tappable title with an arrow icon, and under it the
 * row's content, shown only while expanded. AccordionRow holds the state (expanded flag, click
 * count, icon alpha and a cover color). It passes plain values down to AccordionRowContent, which
 * lays out the title section and the content. A tap toggles expansion and animates the column's
 * size. When a growing size animation ends, an opaque rectangle over the content fades away, so
 * the content appears only after the row has opened. On each toggle the icon fades out, waits,
 * fades back in, and rotates.
 */
package com.normetra.mobile.compose_ui.dsm.accordion

import androidx.compose.animation.Animatable
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ThemePreviews
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

/**
 * Milliseconds for the row's size animation; the icon stays hidden for this long after a toggle,
 * because the fade delay uses fadeDuration, which has the same value.
 */
private const val expansionDuration = 300
/**
 * Milliseconds for the cover fade and for the icon fade-in.
 */
private const val fadeDuration = 300

@Composable
fun AccordionRow(
    modifier: Modifier = Modifier,
    rowData: AccordionRowData,
    contentDescription: String = "",
    animateTitle: Boolean = false,
    isLast: Boolean = false, // Remove the bottom padding from the last item.
    textOverflow: TextOverflow = TextOverflow.Visible,
    onRowClicked: () -> Unit = {},
) {
    val coverColor = colorResource(R.color.bgSurface)
    // The cover starts fully opaque in the surface color. It is remembered without a key, so it
    // keeps its animated value across recompositions.
    val coverColorAnimatable = remember {
        Animatable(coverColor)
    }
    // Alpha of the icon when the Accordion Row is opened/closed.
    var iconColorAlpha by remember {
        mutableStateOf(1f)
    }
    // Read only to skip the effect below on first composition, so the icon starts fully visible.
    var clickCount by remember {
        mutableStateOf(0)
    }
    var isExpanded by remember {
        mutableStateOf(false)
    }
    val coroutineScope = rememberCoroutineScope()
    // Runs on first composition and again after every toggle. A new toggle cancels the running
    // fade and starts over. Each toggle sets alpha to 0 at once, keeps it hidden for 300 ms, then
    // raises it to 1 over 300 ms. That is 600 ms in all, the same length as the icon's rotation
    // tween.
    LaunchedEffect(isExpanded) {
        if (clickCount > 0) {
            launch {
                iconColorAlpha = 0f
                delay(fadeDuration.milliseconds)
                animate(initialValue = 0f, targetValue = 1f, animationSpec = tween(fadeDuration)) { value, _ ->
                    iconColorAlpha = value
                }
            }
        }
    }

    val animationSpec: FiniteAnimationSpec<IntSize> = tween(durationMillis = expansionDuration)

    // The listener runs when a size animation ends. Only growth, meaning expansion, fades the
    // cover to transparent. Collapse is handled in onClick instead.
    val updateModifier = modifier.animateContentSize(animationSpec) { initialValue, targetValue ->
        // Expanding animation
        if (targetValue.height > initialValue.height) {
            coroutineScope.launch {
                coverColorAnimatable.animateTo(
                    targetValue = coverColor.copy(alpha = 0f),
                    animationSpec = tween(durationMillis = fadeDuration),
                )
            }
        }
    }.background(color = SsTheme.colors.bgSurface)

    // The caller's callback runs before the local state changes.
    val onClick = {
        onRowClicked()
        clickCount++
        isExpanded = !isExpanded
        if (!isExpanded) {
            // Restores the opaque cover on collapse so the next expansion starts hidden again.
            // Without it, the content would show while the row is still growing.
            coroutineScope.launch { coverColorAnimatable.snapTo(coverColor) }
        }
    }

    AccordionRowContent(
        modifier = updateModifier,
        data = rowData,
        iconColorAlpha = iconColorAlpha,
        contentDescription = contentDescription,
        textOverflow = textOverflow,
        coverColor = coverColorAnimatable.value,
        animateTitle = animateTitle,
        isExpanded = isExpanded,
        isLast = isLast,
        onRowClicked = onClick,
    )
}

@Suppress("LongParameterList")
@Composable
private fun AccordionRowContent(
    modifier: Modifier,
    data: AccordionRowData,
    iconColorAlpha: Float,
    contentDescription: String,
    textOverflow: TextOverflow,
    coverColor: Color,
    animateTitle: Boolean = false,
    isExpanded: Boolean,
    isLast: Boolean = false,
    onRowClicked: () -> Unit,
) {
    // A last row gets no bottom padding in either state. Other rows get xs when expanded and s
    // when collapsed; the expanded content block adds its own s below itself.
    Column(modifier = modifier.fillMaxWidth().heightIn(min = 56.dp).padding(bottom = if (isLast) {
        0.dp
    } else if (isExpanded) {
        SsTheme.spacing.xs
    } else {
        SsTheme.spacing.s
    } )) {
        AccordionRowTitleSection(
            titleText = data.title,
            contentDescription = contentDescription,
            textOverflow = textOverflow,
            iconColorAlpha = iconColorAlpha,
            isExpanded = isExpanded,
            animateTitle = animateTitle,
            onRowClicked = onRowClicked,
        )

        // Content is composed only while expanded, so collapsing removes it and animateContentSize
        // shrinks the row.
        if (isExpanded) {
            Column(
                modifier = Modifier
                    .padding(top = SsTheme.spacing.xs, bottom = SsTheme.spacing.s)
                    .drawWithContent {
                        // The cover is drawn after the content so it sits on top over the full
                        // size. It hides the content until its alpha reaches 0.
                        drawContent()
                        drawRect(
                            color = coverColor,
                            size = size,
                        )
                    },
            ) {
                data.content()
            }
        }
    }
}

@Suppress("LongParameterList")
@Composable
private fun AccordionRowTitleSection(
    modifier: Modifier = Modifier,
    titleText: String,
    contentDescription: String,
    textOverflow: TextOverflow,
    iconColorAlpha: Float,
    isExpanded: Boolean,
    animateTitle: Boolean = false,
    onRowClicked: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = SsTheme.spacing.s)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onRowClicked,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 makes the title take the spare width, which pushes the icon to the row's end.
        // With animateTitle, the title fades together with the icon.
        TitleMediumText(
            text = titleText,
            modifier = Modifier.weight(1f),
            color = SsTheme.colors.textPrimary.copy(alpha = if (animateTitle) iconColorAlpha else 1f),
            textAlign = TextAlign.Start,
            overflow = textOverflow,
        )
        AccordionRowIcon(contentDescription, isExpanded, iconColorAlpha)
    }
}

@Composable
private fun AccordionRowIcon(
    contentDescription: String,
    isExpanded: Boolean,
    iconColorAlpha: Float,
) {
    // Goes from 0 to 1 over 600 ms and is multiplied by 180 degrees, so the arrow turns to point
    // the other way when expanded.
    val rotation by animateFloatAsState(
        targetValue = if (isExpanded) 1f else 0f,
        animationSpec = tween(600),
    )
    val iconColor = SsTheme.colors.buttonAction
    Surface(
        modifier = Modifier
            .heightIn(min = 14.dp)
            .widthIn(min = 14.dp)
            .padding(
                start = 10.dp,
            )
            .rotate(180f * rotation),
        shape = CircleShape,
    ) {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_arrow_down_circled,
            ),
            contentDescription = contentDescription,
            modifier = Modifier.size(24.dp),
            tint = iconColor.copy(alpha = iconColorAlpha),
        )
    }
}

@Suppress("UnusedPrivateMember")
@ThemePreviews
@Composable
private fun PreviewAccordionRow() {
    // Preview data with empty content, so only the title and icon show.
    val rowData = AccordionRowData(
        title = "Agent Call",
        content = {
        },
    )
    SsTheme {
        Box(modifier = Modifier.background(color = SsTheme.colors.bgPageVar)) {
            Surface(
                modifier = Modifier.padding(20.dp),
                shadowElevation = 3.dp,
            ) {
                AccordionRow(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    rowData = rowData,
                )
            }
        }
    }
}
