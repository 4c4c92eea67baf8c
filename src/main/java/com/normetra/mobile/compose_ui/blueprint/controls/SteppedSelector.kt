/*
 * Renders a stepper: a minus button, a text label and a plus button, for choosing one entry from a
 * list of labels. SteppedSelector holds no state of its own. It shows labels[index] and reports
 * index - 1 or index + 1 through onItemSelected, so the caller must pass back the new index for
 * the display to move. The Label box is sized to the largest of all the labels, so the buttons
 * stay in place as the text changes.
 */
package com.normetra.mobile.compose_ui.blueprint.controls

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * index must lie in 0 until labels.size, because Label reads labels[index]. For example, with 5
 * labels and index 4, the plus button is disabled, so this control never reports 5.
 */
@Composable
fun SteppedSelector(
    modifier: Modifier = Modifier,
    labels: List<CharSequence>,
    index: Int,
    isEnabled: Boolean = true,
    onItemSelected: (index: Int) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.padding(horizontal = SsTheme.spacing.xxs),
    ) {
        // Disabled at index 0, so the minus button never reports -1. isEnabled = false turns off
        // both buttons.
        ImageButton(
            icon = R.drawable.ic_minus,
            isEnabled = isEnabled && index > 0,
            modifier = Modifier.padding(end = SsTheme.spacing.xs)
        ) { onItemSelected(index - 1) }

        // With fill = false, the label takes at most the width left over after the buttons and can
        // be narrower. SpaceBetween then pushes the buttons to the ends of the row.
        Label(
            labels = labels,
            index = index,
            isEnabled = isEnabled,
            modifier = Modifier.weight(weight = 1F, fill = false)
        )

        ImageButton(
            icon = R.drawable.ic_plus,
            isEnabled = isEnabled && index < labels.size - 1,
            modifier = Modifier.padding(start = SsTheme.spacing.xs)
        ) { onItemSelected(index + 1) }
    }
}

/**
 * The 24dp circle with 6dp padding on each side leaves a 12dp area for the icon.
 */
@Composable
private fun ImageButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    val colors = SsTheme.colors
    Button(
        modifier = modifier.size(24.dp),
        onClick = onClick,
        enabled = isEnabled,
        shape = CircleShape,
        contentPadding = PaddingValues(horizontal = 6.dp, vertical = 6.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colors.buttonAction,
            contentColor = colors.buttonPrimaryFg,
            disabledContainerColor = colors.buttonDisabledBg,
            disabledContentColor = colors.buttonDisabled
        ),
    ) {
        Icon(painter = painterResource(icon), contentDescription = "")
    }
}

/**
 * Every label is measured, not just the current one, so the box keeps one size while the index
 * steps.
 */
@Composable
private fun Label(
    modifier: Modifier = Modifier,
    labels: List<CharSequence>,
    index: Int,
    isEnabled: Boolean
) {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val textStyle = SsTheme.typography.bodyLarge

    BoxWithConstraints(modifier = modifier) {
        // Size the label to the widest and tallest of all labels, in pixels
        val textWidth = remember(textMeasurer, labels, textStyle, constraints) {
            // maxOf throws on an empty list, so labels must hold at least one entry. The remember
            // keys include labels, style and constraints, so a later change to any of them
            // remeasures.
            labels.maxOf {
                textMeasurer
                    .measure(text = it.toString(), style = textStyle, constraints = constraints)
                    .size.width
            }
        }
        // Each label is measured again in a separate pass for its height, with the same remember
        // keys as the width.
        val textHeight = remember(textMeasurer, labels, textStyle, constraints) {
            labels.maxOf {
                textMeasurer
                    .measure(text = it.toString(), style = textStyle, constraints = constraints)
                    .size.height
            }
        }
        // Each measured pixel size is converted to dp and capped by the incoming max size. For
        // example, a 300px widest label at density 2 gives 150dp, which becomes 120dp if maxWidth
        // is 120dp. wrapContentHeight centres the text vertically inside that fixed height.
        BodyLargeText(
            modifier = Modifier
                .size(
                    min(maxWidth, with(receiver = density) { textWidth.toDp() }),
                    min(maxHeight, with(receiver = density) { textHeight.toDp() }),
                )
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = labels[index],
            textAlign = TextAlign.Center,
            color = if (isEnabled) SsTheme.colors.textPrimary else SsTheme.colors.textDisabled,
        )
    }
}

@Preview
@Composable
private fun SteppedSelectorPreview() {
    SsTheme {
        // Five labels, "Item 0" to "Item 4", with index 2, so both buttons show as enabled. The
        // empty callback means clicks do not change the index.
        SteppedSelector(labels = List(size = 5) { "Item $it" }, index = 2) { }
    }
}
