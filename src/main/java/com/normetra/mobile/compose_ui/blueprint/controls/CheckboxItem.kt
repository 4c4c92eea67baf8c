package com.normetra.mobile.compose_ui.blueprint.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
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
 * A list of checkbox items.
 *
 * @param modifier A [Modifier] to apply to the group.
 * @param items The [CheckboxItem]s shown in the group's column.
 */
@Composable
fun CheckboxItemGroup(
    modifier: Modifier = Modifier,
    items: @Composable (ColumnScope.() -> Unit),
) {
    // Bottom padding is zero, so the group adds no space below its last item; items are spaced by
    // SsTheme.spacing.s.
    Column(
        modifier = modifier.padding(
            start = SsTheme.spacing.s,
            top = SsTheme.spacing.xs,
            end = SsTheme.spacing.s,
            bottom = 0.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
        content = items,
    )
}

/**
 * A row with a checkbox, a label and an optional description.
 *
 * @param label CharSequence that will be displayed as the item's title.
 * @param modifier A [Modifier] to apply to this item.
 * @param description CharSequence that will be displayed below the label.
 * @param enabled Whether or not the entire [CheckboxItem] should be enabled.
 * @param checked Whether or not the CheckBox is checked.
 * @param onCheckedChange A lambda that will be invoked with the new checked state when the [CheckboxItem] is clicked.
 */
@Composable
fun CheckboxItem(
    label: CharSequence,
    modifier: Modifier = Modifier,
    description: CharSequence? = null,
    enabled: Boolean = true,
    checked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit),
) {
    // The row carries Role.Checkbox and the checked state so accessibility services announce it as
    // a checkbox, since the inner Checkbox has no handler.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = checked,
                enabled = enabled,
                role = Role.Checkbox,
                onClick = { if (enabled) onCheckedChange(!checked) },
            ),
        verticalAlignment = Alignment.Top,
    ) {
        // onCheckedChange is null so the box takes no clicks of its own; the Row's selectable
        // handles them, and the whole row is one touch target and one accessibility node.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = SsTheme.colors.buttonAction,
                uncheckedColor = SsTheme.colors.buttonAction,
                disabledCheckedColor = SsTheme.colors.buttonDisabledBg,
                disabledUncheckedColor = SsTheme.colors.buttonDisabledBg,
            ),
        )
        // The spacer sets the gap between the checkbox and the text column.
        Spacer(modifier = Modifier.width(SsTheme.spacing.xs))
        Column {
            // The 2dp top padding nudges the title down to line up with the checkbox, since the
            // row aligns its children to the top.
            TitleMediumText(
                text = label,
                modifier = Modifier.padding(top = 2.dp),
                color = if (enabled) SsTheme.colors.textPrimary else SsTheme.colors.textDisabled,
            )
            // With a null description only the label is drawn, and the column is one line tall.
            description?.let {
                BodyMediumText(
                    text = it,
                    color = if (enabled) SsTheme.colors.textPrimary else SsTheme.colors.textDisabled,
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewRowsWithDescriptions() {
    // The list holds one checked flag per preview item by index, so the items can be toggled in
    // interactive preview.
    val checkboxItems = remember { mutableStateListOf(false, false, false) }
    SsTheme {
        CheckboxItemGroup {
            CheckboxItem(
                label = "Checkbox Label - Selected",
                description = "This is a description. It's really fun to have descriptions for checkbox items!",
                checked = checkboxItems[0],
                onCheckedChange = { checkboxItems[0] = it },
            )
            CheckboxItem(
                label = "Checkbox Label - Unselected",
                description = "This is a description. It's really fun to have descriptions for checkbox items!",
                checked = checkboxItems[1],
                onCheckedChange = { checkboxItems[1] = it },
            )
            // The disabled item keeps a handler, but it is never called, because both selectable
            // and the click guard check enabled.
            CheckboxItem(
                label = "Checkbox Label - Disabled",
                description = "This is a description. Too bad it's a disabled one.",
                enabled = false,
                checked = checkboxItems[2],
                onCheckedChange = { checkboxItems[2] = it },
            )
        }
    }
}
