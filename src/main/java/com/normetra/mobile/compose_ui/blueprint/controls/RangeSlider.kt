package com.normetra.mobile.compose_ui.blueprint.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import kotlin.math.roundToInt

/**
 * A RangeSlider widget. Can be configured with a valueRange within which
 * the slider can be dragged. A minimumRange can also be set in order to prevent the slider from
 * being adjusted within a certain limit. The values shown under [lowValueLabel] and [highValueLabel]
 * follow the start and end thumb.
 *
 * @param modifier typically the [Modifier] that will determine the slider size and location.
 * @param value the initial range of values for the start and end thumb.
 * @param onValueChange what to do when the user drags a thumb.
 * @param onValueChangeFinished what to do when the user lifts their finger.
 * @param valueRange the minimum and maximum range for the slider.
 * @param lowValueLabel a label shown above the start thumb value.
 * @param highValueLabel a label shown above the end thumb value.
 * @param labelDetail optional string resource used to format the values shown by the slider.
 * @param minimumRange the minimum spread between the start and end thumb.
 */
@Composable
fun RangeSlider(
    modifier: Modifier = Modifier,
    value: ClosedFloatingPointRange<Float>,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit = {},
    onValueChangeFinished: () -> Unit = {},
    valueRange: ClosedFloatingPointRange<Float>,
    lowValueLabel: CharSequenceHolder,
    highValueLabel: CharSequenceHolder,
    labelDetail: Int? = null,
    minimumRange: Int = 0,
) {
    val colors = SliderDefaults.colors(
        thumbColor = SsTheme.colors.buttonAction,
        activeTrackColor = SsTheme.colors.buttonAction,
        inactiveTrackColor = SsTheme.colors.bgSurfaceMedium,
    )
    // Seeded once from the first value; later changes to the value parameter are ignored, so this
    // state is the source of truth for the thumbs and labels.
    val state = remember { mutableStateOf(value.start..value.endInclusive) }
    // Both ends are snapped to whole numbers before checking the spread. A drag that would leave
    // them closer than minimumRange is dropped entirely, so state and onValueChange keep the last
    // valid range. With minimumRange 1, 16.4..16.6 rounds to 16..17 and is accepted, but
    // 16.4..16.4 rounds to 16..16 and is ignored.
    val onRangeChange: (ClosedFloatingPointRange<Float>) -> Unit = { newValue ->
        val roundedStart = newValue.start.roundToInt()
        val roundedEnd = newValue.endInclusive.roundToInt()
        if (roundedEnd - roundedStart >= minimumRange) {
            state.value = roundedStart.toFloat()..roundedEnd.toFloat()
            // Callers only ever receive whole-number ranges that already satisfy minimumRange.
            onValueChange(state.value)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // toInt truncates, but state only holds whole numbers after rounding, so the label
            // matches the thumb. The initial value is not rounded, though, so a fractional start
            // shows truncated until the first drag.
            RangeSliderLabel(state.value.start.toInt(), lowValueLabel, labelDetail)
            RangeSliderLabel(state.value.endInclusive.toInt(), highValueLabel, labelDetail)
        }
        // Fully qualified to reach the material3 slider, because this function has the same name.
        androidx.compose.material3.RangeSlider(
            value = state.value,
            onValueChange = onRangeChange,
            valueRange = valueRange,
            onValueChangeFinished = onValueChangeFinished,
            colors = colors
        )
    }
}

/**
 * Displays the value, formatted with the detail if a detail is supplied
 *
 * @param text value to be displayed
 * @param label the label for the value
 * @param labelDetail a string resource used to format the value, e.g. with a unit
 */
@Composable
private fun RangeSliderLabel(text: Int, label: CharSequenceHolder, labelDetail: Int?) {
    val labelText = if (labelDetail != null) {
        // The resource must take one integer format argument.
        stringResource(labelDetail, text)
    } else {
        text.toString()
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        BodySmallBoldText(
            text = label.getValue(),
            modifier = Modifier.padding(bottom = SsTheme.spacing.xxs)
        )
        // Fixed width keeps both value boxes the same size as the numbers change, so the
        // SpaceBetween row does not shift while dragging.
        Box(
            modifier = Modifier
                .width(50.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(color = SsTheme.colors.bgSurfaceLow)
                .padding(SsTheme.spacing.xs),
            contentAlignment = Alignment.Center
        ) {
            BodySmallBoldText(text = labelText)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RangeSliderPreview() {
    SsTheme {
        RangeSlider(
            value = 16f..19f,
            onValueChange = { },
            valueRange = 7f..20f,
            lowValueLabel = CharSequenceHolder.Value("low label"),
            highValueLabel = CharSequenceHolder.Value("high label"),
            labelDetail = null,
            minimumRange = 1
        )
    }
}
