/*
 * Draws a full-width row of letter bubbles from a list of DaySelector entries, each labelled by
 * its DaySelectorDay. DaySelectorGroup spaces the entries evenly and passes one shared enabled
 * flag to every bubble. The private DaySelector composable turns the day into a letter and wraps
 * the click handler so taps do nothing while disabled. Selection is not stored here: callers set
 * selected on each entry and must supply a new list to change it. The previews cover the four
 * combinations of enabled and selected.
 */
package com.normetra.mobile.compose_ui.blueprint.controls
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Describes one bubble: its day, whether it is drawn as selected, and what runs when it is tapped
 * while the group is enabled.
 */
data class DaySelector(
    val day: DaySelectorDay,
    val selected: Boolean = false,
    val onClick: () -> Unit
)

/**
 * Sunday and Saturday share 'S', and Tuesday and Thursday share 'T', so only the position in the
 * row tells those days apart.
 */
private val SUNDAY_CHAR = 'S'
private val MONDAY_CHAR = 'M'
private val TUESDAY_CHAR = 'T'
private val WEDNESDAY_CHAR = 'W'
private val THURSDAY_CHAR = 'T'
private val FRIDAY_CHAR = 'F'
private val SATURDAY_CHAR = 'S'

/**
 * Renders a horizontal row of [BubbleSelector]s, one per entry in [selectorData].
 */
@Composable
fun DaySelectorGroup(
    modifier: Modifier = Modifier,
    selectorData: List<DaySelector>,
    enabled: Boolean = true,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Emits one bubble per entry in list order, so the list order decides left-to-right
        // placement. An empty list gives an empty row, and a duplicate entry is drawn twice.
        selectorData.map { daySelector ->
            DaySelector(
                Modifier,
                daySelector.day,
                daySelector.selected,
                enabled,
                daySelector.onClick,
            )
        }
    }
}

/**
 * Renders a single day-of-week [BubbleSelector]; clicks are ignored while disabled.
 */
@Composable
private fun DaySelector(
    modifier: Modifier = Modifier,
    day: DaySelectorDay,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    BubbleSelector(
        modifier = modifier,
        char = when (day) {
            DaySelectorDay.Sunday -> SUNDAY_CHAR
            DaySelectorDay.Monday -> MONDAY_CHAR
            DaySelectorDay.Tuesday -> TUESDAY_CHAR
            DaySelectorDay.Wednesday -> WEDNESDAY_CHAR
            DaySelectorDay.Thursday -> THURSDAY_CHAR
            DaySelectorDay.Friday -> FRIDAY_CHAR
            DaySelectorDay.Saturday -> SATURDAY_CHAR
        },
        selected = selected,
        enabled = enabled,
        onClick = remember(enabled, onClick) {
            { if (enabled) onClick() }
        },
    )
}

@Preview(group = "Enabled")
@Composable
private fun BubbleSelectorGroupEnabledSelectedPreview() {
    SsTheme {
        DaySelectorGroup(
            selectorData = listOf(
                DaySelector(DaySelectorDay.Sunday, true) {},
                DaySelector(DaySelectorDay.Monday) {},
                DaySelector(DaySelectorDay.Tuesday) {},
                DaySelector(DaySelectorDay.Wednesday) {},
                DaySelector(DaySelectorDay.Thursday) {},
                DaySelector(DaySelectorDay.Friday) {},
                DaySelector(DaySelectorDay.Saturday) {},
            ),
        )
    }
}

@Preview(group = "Enabled")
@Composable
private fun BubbleSelectorGroupEnabledUnselectedPreview() {
    SsTheme {
        DaySelectorGroup(
            selectorData = listOf(
                DaySelector(DaySelectorDay.Sunday) {},
                DaySelector(DaySelectorDay.Monday) {},
                DaySelector(DaySelectorDay.Tuesday) {},
                DaySelector(DaySelectorDay.Wednesday) {},
                DaySelector(DaySelectorDay.Thursday) {},
                DaySelector(DaySelectorDay.Friday) {},
                DaySelector(DaySelectorDay.Saturday) {},
            ),
        )
    }
}

@Preview(group = "Disabled")
@Composable
private fun BubbleSelectorGroupDisabledSelectedPreview() {
    SsTheme {
        DaySelectorGroup(
            selectorData = listOf(
                DaySelector(DaySelectorDay.Sunday, true) {},
                DaySelector(DaySelectorDay.Monday) {},
                DaySelector(DaySelectorDay.Tuesday) {},
                DaySelector(DaySelectorDay.Wednesday) {},
                DaySelector(DaySelectorDay.Thursday) {},
                DaySelector(DaySelectorDay.Friday) {},
                DaySelector(DaySelectorDay.Saturday) {},
            ),
            enabled = false,
        )
    }
}

@Preview(group = "Disabled")
@Composable
private fun BubbleSelectorGroupDisabledUnselectedPreview() {
    SsTheme {
        DaySelectorGroup(
            selectorData = listOf(
                DaySelector(DaySelectorDay.Sunday, false) {},
                DaySelector(DaySelectorDay.Monday) {},
                DaySelector(DaySelectorDay.Tuesday) {},
                DaySelector(DaySelectorDay.Wednesday) {},
                DaySelector(DaySelectorDay.Thursday) {},
                DaySelector(DaySelectorDay.Friday) {},
                DaySelector(DaySelectorDay.Saturday) {},
            ),
            enabled = false,
        )
    }
}
