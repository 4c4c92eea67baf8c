/*
 * A Compose control shows a time in seconds as minutes and seconds between a minus and a plus
 * button. Each button's click lambda steps the remembered value by an interval, snaps it to the
 * interval grid or clamps it at a bound, then passes the new value to onValueChanged. The private
 * button composables only choose an enabled or disabled icon and forward the click.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Shows a time value as minutes and seconds, with minus and plus buttons that step it by the given interval
 * within the range from minTime to maxTime.
 */
@Composable
fun SteppingTimeValue(minTime: Int, maxTime: Int, interval: Int, initialValue: Int, modifier: Modifier = Modifier, onValueChanged: (Int) -> Unit) {
    // initialValue is checked against 0..maxTime, not minTime..maxTime, and interval is not
    // checked.
    require((minTime >= 0) && (minTime < maxTime) && (initialValue in 0..maxTime)) { "Unacceptable values received for initializeWithRange: minTime = $minTime, " +
        "maxTime = $maxTime, interval = $interval, initialValue = $initialValue" }
    // The state is remembered without a key, so a changed initialValue on recomposition does not
    // reset the shown value.
    var selectedTime by remember { mutableStateOf(initialValue) }

    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The minus button is enabled only while the value is above minTime.
        val minusWillGoPastMinimum = selectedTime > minTime

        // The lambda is cached across recompositions but reads selectedTime through its state
        // delegate, so each click sees the current value.
        SteppingTimeButtonMinus(enabled = minusWillGoPastMinimum, onClick = remember(interval, minTime, onValueChanged) {
            {
                when {
                    (selectedTime - interval < minTime) -> selectedTime = minTime
                    ((selectedTime % interval) != 0) -> {
                        // Off-grid values snap down to the nearest lower step: with interval 30,
                        // minTime 0 and value 75, the loop goes 0, 30, 60 and stops because 90 is
                        // not below 75, giving 60.
                        var minuteForInterval = when {
                            (minTime % interval != 0) -> 0
                            else -> minTime
                        }

                        // Snap down to the last interval step below the current value
                        while (minuteForInterval + interval < selectedTime) {
                            minuteForInterval += interval
                        }

                        selectedTime = minuteForInterval
                    }
                    else -> selectedTime -= interval
                }

                // The callback runs after the state is updated, so it gets the new value.
                onValueChanged(selectedTime)
            }
        })

        Spacer(Modifier.width(10.dp))

        // Integer division already drops the seconds, so 75 shows as 1 minute and 15 seconds.
        HeadlineLargeText(text = stringResource(R.string.time_min_sec_formatted, floor((selectedTime / 60).toDouble()).roundToInt(), (selectedTime % 60)), color = SsTheme.colors.textPrimary)

        Spacer(Modifier.width(10.dp))

        // The plus button is enabled only while the value is below maxTime.
        val plusWillGoPastMaximum = selectedTime < maxTime

        SteppingTimeButtonPlus(enabled = plusWillGoPastMaximum, onClick = remember(interval, maxTime, onValueChanged) {
            {
                when {
                    (selectedTime + interval > maxTime) -> selectedTime = maxTime
                    ((selectedTime % interval) != 0) -> {
                        // Off-grid values snap up: with maxTime 300, interval 30 and value 75, the
                        // loop counts down from 300 and stops at 90, because 60 is not above 75.
                        var minuteForInterval = when {
                            (maxTime % interval != 0) -> maxTime - (maxTime % interval)
                            else -> maxTime
                        }

                        // Snap up to the first interval step above the current value
                        while (minuteForInterval - interval > selectedTime) {
                            minuteForInterval -= interval
                        }

                        selectedTime = minuteForInterval
                    }
                    else -> selectedTime += interval
                }

                onValueChanged(selectedTime)
            }
        })
    }
}

/**
 * The icon follows the enabled flag, so a disabled button shows its own drawable.
 */
@Composable
private fun SteppingTimeButtonMinus(enabled: Boolean, onClick: () -> Unit) {
    SteppingTimeButton(enabled = enabled, iconId = if (enabled) R.drawable.ic_minus_enabled else R.drawable.ic_minus_disabled, onClick = onClick)
}

@Composable
private fun SteppingTimeButtonPlus(enabled: Boolean, onClick: () -> Unit) {
    SteppingTimeButton(enabled = enabled, iconId = if (enabled) R.drawable.ic_plus_enabled else R.drawable.ic_plus_disabled, onClick = onClick)
}

@Composable
private fun SteppingTimeButton(enabled: Boolean, @DrawableRes iconId: Int, onClick: () -> Unit) {
    // When enabled is false, IconButton ignores clicks, so the click lambda never runs at a bound.
    IconButton(onClick = onClick, modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp), enabled = enabled) {
        // An unspecified tint draws the drawable in its own colors instead of the content color.
        Icon(
            painter = painterResource(iconId),
            contentDescription = "",
            tint = Color.Unspecified
        )
    }
}

@Preview
@Composable
private fun SteppingTimeValuePreview() {
    SsTheme {
    }
}
