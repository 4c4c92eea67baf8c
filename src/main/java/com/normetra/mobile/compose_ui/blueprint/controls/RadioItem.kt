/*
 * Draws a vertical group of radio-button rows from plain RadioItem descriptors. RadioItemGroup
 * walks the list in order, draws each entry through the private RadioItem composable, and puts a
 * small spacer between neighbouring rows. Each row is a single selectable touch target with the
 * radio role. The inner RadioButton has no click handler of its own, so a tap anywhere on the row
 * goes to the item's callback. Selection is not kept here: callers pass each item's selected flag
 * and onClick, and the previews drive both from one remembered string.
 */
package com.normetra.mobile.compose_ui.blueprint.controls
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

/**
 * Immutable description of one row; every text part is optional and is left out of the layout when
 * null. selected defaults to true, so an item built without it is drawn as selected. onClick is
 * required and only reaches the caller while enabled is true.
 */
data class RadioItem(
    val subheader: String? = null,
    val title: CharSequence? = null,
    val description: CharSequence? = null,
    val enabled: Boolean = true,
    val selected: Boolean = true,
    val onClick: () -> Unit
)

/**
 * Rows appear in list order; an empty list gives an empty Column.
 */
@Composable
fun RadioItemGroup(modifier: Modifier = Modifier, radioItems: List<RadioItem>) {
    Column(modifier = modifier) {
        radioItems.forEachIndexed { index, radioItem ->
            RadioItem(radioItem)
            // A spacer goes only between rows, never after the last. With three items, spacers
            // follow index 0 and index 1, giving two gaps.
            if (index < radioItems.size - 1) {
                Spacer(Modifier.height(SsTheme.spacing.s))
            }
        }
    }
}

/**
 * The call RadioItem(radioItem) resolves to this function and not to the data class constructor,
 * because a RadioItem argument does not fit the constructor's first parameter, a String?.
 * selectable makes the full-width row the click and semantics target. Its enabled flag already
 * blocks taps on disabled items, and the check inside onClick guards the same case a second time.
 */
@Composable
private fun RadioItem(radioItem: RadioItem) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .selectable(
            selected = radioItem.selected,
            enabled = radioItem.enabled,
            role = Role.RadioButton,
            onClick = {
                if (radioItem.enabled) radioItem.onClick()
            }
        ),
    verticalAlignment = Alignment.Top
) {
    // Stacks the optional subheader above the button-and-text line, so the subheader spans the
    // full row and is not indented past the button.
    Column {
        // The 2dp start inset and the xs bottom gap only take effect when a subheader exists. Its
        // colour switches to the disabled text colour together with the rest of the row.
        radioItem.subheader?.let { text ->
            TitleMediumText(
                text = text,
                modifier = Modifier.padding(start = 2.dp, top = 0.dp, end = 0.dp, bottom = SsTheme.spacing.xs),
                color = if (radioItem.enabled) SsTheme.colors.textPrimary else SsTheme.colors.textDisabled
            )
        }
        // Top alignment keeps the button level with the first line of text when the title or
        // description wraps onto several lines.
        Row(verticalAlignment = Alignment.Top) {
            // onClick = null leaves the button purely visual, so the row's selectable handles the
            // tap. Both disabled states use the disabled button background colour, so a disabled
            // item looks the same whether it is selected or not.
            RadioButton(
                selected = radioItem.selected,
                onClick = null,
                enabled = radioItem.enabled,
                colors = RadioButtonDefaults.colors(
                    selectedColor = SsTheme.colors.buttonAction,
                    unselectedColor = SsTheme.colors.buttonAction,
                    disabledSelectedColor = SsTheme.colors.buttonDisabledBg,
                    disabledUnselectedColor = SsTheme.colors.buttonDisabledBg,
                ),
            )
            // Horizontal gap between the button and the text column.
            Spacer(Modifier.width(SsTheme.spacing.xs))
            Column {
                // The title gets a 2dp top pad to line its text up with the button.
                radioItem.title?.let { text ->
                    TitleMediumText(
                        text = text,
                        modifier = Modifier.padding(top = 2.dp),
                        color = if (radioItem.enabled) SsTheme.colors.textPrimary else SsTheme.colors.textDisabled
                    )
                }

                // The 2dp top nudge is applied to whichever text comes first. With a title, the
                // description gets 0dp and sits directly under it. Without a title, the
                // description takes the 2dp itself, so it lines up with the button the same way a
                // title would.
                val titleTopPadding = if (radioItem.title == null) 2.dp else 0.dp
                radioItem.description?.let { text ->
                    BodyMediumText(
                        text = text,
                        modifier = Modifier.padding(top = titleTopPadding),
                        color = if (radioItem.enabled) SsTheme.colors.textPrimary else SsTheme.colors.textDisabled
                    )
                }
            }

        }

    }

}

/**
 * Three items share one remembered string. Tapping a row writes its option name, which recomposes
 * the group with new selected flags. The third item is disabled, so its callback never runs and
 * "Option 3" can never become selected.
 */
@Preview
@Composable
private fun PreviewRowsWithDescriptions() {
    // The initial "Option 1" makes the first item selected on first draw.
    val state = remember { mutableStateOf("Option 1") }
    SsTheme {
        Column(modifier = Modifier.background(SsTheme.colors.bgPageVar)) {
            RadioItemGroup(
                radioItems = listOf(
                    RadioItem(
                        title = "Radio Label - Selected",
                        selected = state.value == "Option 1",
                        onClick = { state.value = "Option 1" },
                        description = "This is a description. It's really fun to have descriptions for radio items!"
                    ),
                    RadioItem(
                        title = "Radio Label - Unselected",
                        selected = state.value == "Option 2",
                        onClick = { state.value = "Option 2" },
                        description = "This is a description. It's really fun to have descriptions for radio items!"
                    ),
                    RadioItem(
                        title = "Radio Label - Disabled",
                        enabled = false,
                        selected = state.value == "Option 3",
                        onClick = { state.value = "Option 3" },
                        description = "This is a description. Too bad it's a disabled one."
                    ),
                )
            )
        }
    }
}

/**
 * Same three-item setup with titles only, showing rows without a description line.
 */
@Preview
@Composable
private fun PreviewRowsWithoutDescriptions() {
    val state = remember { mutableStateOf("Option 1") }
    SsTheme {
        Column(modifier = Modifier.background(SsTheme.colors.bgPageVar)) {
            RadioItemGroup(
                radioItems = listOf(
                    RadioItem(
                        title = "Radio Label - Selected",
                        selected = state.value == "Option 1",
                        onClick = { state.value = "Option 1" }
                    ),
                    RadioItem(
                        title = "Radio Label - Unselected",
                        selected = state.value == "Option 2",
                        onClick = { state.value = "Option 2" }
                    ),
                    RadioItem(
                        title = "Radio Label - Disabled",
                        enabled = false,
                        selected = state.value == "Option 3",
                        onClick = { state.value = "Option 3" }
                    ),
                )
            )
        }
    }
}

/**
 * Adds a subheader to each item, showing the subheader stacked above its button row.
 */
@Preview
@Composable
private fun PreviewRowsWithDescriptionsAndSubHeaders() {
    val state = remember { mutableStateOf("Option 1") }
    SsTheme {
        Column(modifier = Modifier.background(SsTheme.colors.bgPageVar)) {
            RadioItemGroup(
                radioItems = listOf(
                    RadioItem(
                        title = "Radio Label - Selected",
                        subheader = "SubHeader 1",
                        selected = state.value == "Option 1",
                        onClick = { state.value = "Option 1" },
                        description = "This is a description. It's really fun to have descriptions for radio items!"
                    ),
                    RadioItem(
                        title = "Radio Label - Unselected",
                        subheader = "SubHeader 2",
                        selected = state.value == "Option 2",
                        onClick = { state.value = "Option 2" },
                        description = "This is a description. It's really fun to have descriptions for radio items!"
                    ),
                    RadioItem(
                        title = "Radio Label - Disabled",
                        subheader = "SubHeader 3",
                        enabled = false,
                        selected = state.value == "Option 3",
                        onClick = { state.value = "Option 3" },
                        description = "This is a description. Too bad it's a disabled one."
                    ),
                )
            )
        }
    }
}

/**
 * Subheaders and descriptions with no titles, which exercises the 2dp padding path for
 * descriptions.
 */
@Preview
@Composable
private fun PreviewRowsWithNoLabelDescriptionsAndSubHeaders() {
    val state = remember { mutableStateOf("Option 1") }
    SsTheme {
        Column(modifier = Modifier.background(SsTheme.colors.bgPageVar)) {
            RadioItemGroup(
                radioItems = listOf(
                    RadioItem(
                        subheader = "SubHeader 1",
                        selected = state.value == "Option 1",
                        onClick = { state.value = "Option 1" },
                        description = "This is a description. It's really fun to have descriptions for radio items!"
                    ),
                    RadioItem(
                        subheader = "SubHeader 2",
                        selected = state.value == "Option 2",
                        onClick = { state.value = "Option 2" },
                        description = "This is a description. It's really fun to have descriptions for radio items!"
                    ),
                    RadioItem(
                        subheader = "SubHeader 3",
                        enabled = false,
                        selected = state.value == "Option 3",
                        onClick = { state.value = "Option 3" },
                        description = "This is a description. Too bad it's a disabled one."
                    ),
                )
            )
        }
    }
}
