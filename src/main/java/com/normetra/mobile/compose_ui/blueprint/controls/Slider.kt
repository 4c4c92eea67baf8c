/*
 * Draws a discrete settings slider whose snap points map to SliderOption values, with a text label
 * above each snap point. The thumb position is kept as a fraction from 0 to 1 in remembered local
 * state, which also sets which label is bold. The caller's onValueChange is not called while
 * dragging; it is called only when a drag ends, with the fraction turned back into an option.
 */
package com.normetra.mobile.compose_ui.blueprint.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider as M3Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.SsTheme
import kotlin.math.abs

@Composable
fun Slider(
    hasOff: Boolean = false,
    value: SliderOption,
    onValueChange: (SliderOption) -> Unit = {},
    onValueChangeFinished: () -> Unit = {}
) {
    // Label string resources in left-to-right order; the length of this list sets the number of
    // slider steps and where each label sits, so it has to line up with availableValues.
    val sliderValueStrings: MutableList<Int> =
        mutableListOf<Int>().apply {
            if (hasOff) add(R.string.toggle_off)
            add(R.string.low)
            add(R.string.medium)
            add(R.string.high)
        }
    val colors = SliderDefaults.colors(
        thumbColor = SsTheme.colors.buttonAction,
        activeTrackColor = SsTheme.colors.buttonAction,
        inactiveTrackColor = SsTheme.colors.bgSurfaceMedium,
    )
    // Options in the same order as the labels; an option's index in this list, divided by the last
    // index, is its fraction on the track.
    val availableValues = if (hasOff) {
        SliderOption.entries
    } else {
        SliderOption.entries.filter { it != SliderOption.OFF }
    }

    // Labels other than the first and last, which are placed with their own alignment below.
    val sliderMidValues = sliderValueStrings.filterIndexed { index, _ ->
        index != 0 && index != sliderValueStrings.size - 1
    }
    // With hasOff and four options, MEDIUM is at index 2, so it starts at 2/3. remember has no
    // keys, so a later change to value does not move the thumb while this composable stays in the
    // composition.
    val initialSliderValue = remember { mutableFloatStateOf(availableValues.indexOf(value).toFloat() / (availableValues.size - 1)) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = SsTheme.spacing.s, top = SsTheme.spacing.xs, end = SsTheme.spacing.s, bottom = SsTheme.spacing.s),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Only the first and middle labels take weight; the last label only wraps its width,
            // so it sits at the row's end.
            SliderBoxLabel(
                modifier = Modifier
                    .padding(start = SsTheme.spacing.xxs)
                    .weight(1f)
                    .wrapContentWidth(Alignment.Start),
                label = sliderValueStrings.first(),
                sliderValue = initialSliderValue.floatValue,
                labelPosition = 0f
            )
            // Each middle label is at fraction (index+1)/(size-1); with four labels that gives 1/3
            // and 2/3.
            sliderMidValues.forEachIndexed { index, sliderValueString ->
                SliderBoxLabel(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentWidth(Alignment.Start),
                    label = sliderValueString,
                    sliderValue = initialSliderValue.floatValue,
                    labelPosition = (index + 1) / (sliderValueStrings.size - 1).toFloat()
                )
            }
            SliderBoxLabel(
                modifier = Modifier.wrapContentWidth(Alignment.End),
                label = sliderValueStrings.last(),
                sliderValue = initialSliderValue.floatValue,
                labelPosition = 1f,
            )
        }
        Spacer(modifier = Modifier.height(SsTheme.spacing.xxs))
        // steps = size-2 gives size snap points across 0..1, one per label. Dragging only updates
        // local state, and the chosen option is worked out when the drag finishes: the fraction
        // times the last index, truncated, so 1f with four options picks index 3.
        M3Slider(
            value = initialSliderValue.floatValue,
            onValueChange = { initialSliderValue.floatValue = it },
            modifier = Modifier
                .height(12.dp)
                .fillMaxWidth(),
            valueRange = 0f..1f,
            steps = sliderValueStrings.size - 2,
            onValueChangeFinished = {
                onValueChange(availableValues[(initialSliderValue.floatValue * (availableValues.size - 1)).toInt()])
                onValueChangeFinished()
            },
            colors = colors
        )
    }
}

@Composable
private fun SliderBoxLabel(
    modifier: Modifier,
    label: Int,
    sliderValue: Float,
    labelPosition: Float
) {
    // The 0.1 threshold is well under half the gap between neighbouring labels (1/3 with four
    // labels, 1/2 with three), so at a snapped position only the matching label is bold.
    Box(
        modifier = modifier
            .padding(end = SsTheme.spacing.xs),
        contentAlignment = Alignment.TopStart
    ) {
        // The label closest to the current slider position is shown in bold
        if (abs(sliderValue - labelPosition) < 0.1f) {
            BodySmallBoldText(text = stringResource(label))
        } else {
            BodySmallText(text = stringResource(label))
        }
    }
}

/**
 * Shows four sliders that include the off option, one starting at each of the four options listed.
 */
@Preview
@Composable
private fun SliderPreview() {
    SsTheme {
        Column {
            Slider(hasOff = true, value = SliderOption.HIGH)
            Slider(hasOff = true, value = SliderOption.MEDIUM)
            Slider(hasOff = true, value = SliderOption.LOW)
            Slider(hasOff = true, value = SliderOption.OFF)
        }
    }
}
