/*
 * Draws a row, aligned to its trailing edge, that holds a material Switch and, when a SwitchType
 * is given, a tappable word in front of it. Both the word and the switch change one shared local
 * checked state, then report the new value through onCheckedChangeAction. The word's text and
 * colour and the switch position are all read from that state, so they stay in step.
 */
package com.normetra.mobile.compose_ui.dsm.row

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normetra.mobile.compose_ui.theme.ssGrayMedium
import com.normetra.mobile.compose_ui.theme.ssPrimaryButton
import com.normetra.mobile.compose_ui.theme.ssSlateBase
import com.normetra.mobile.compose_ui.theme.ssWhite

private val rowComponentSwitchTextPadding = 5.dp
private val rowComponentSwitchTextSize = 14.sp

@Composable
fun RowComponentSwitch(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    onCheckedChangeAction: (Boolean) -> Unit,
    switchType: SwitchType? = null
) {
    // Arrangement.End pushes the optional label and the switch to the row's trailing edge, and the
    // vertical alignment centres the shorter text against the switch.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The state is seeded from isChecked and seeded again whenever isChecked changes,
        // because remember is keyed on it.
        val isCheckedState = remember(isChecked) { mutableStateOf(isChecked) }
        // Kept across recompositions and passed to clickable with indication set to null, so
        // tapping the label shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // When switchType is null no label is drawn and only the switch appears.
        switchType?.let {
            val (checkedStateText, uncheckedStateText) = SwitchType.getCheckedUncheckedStateText(switchType)

            Text(
                text = when (isCheckedState.value) {
                    true -> checkedStateText
                    false -> uncheckedStateText
                },
                modifier = Modifier
                    .padding(horizontal = rowComponentSwitchTextPadding)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // Tapping the label flips the same state the switch reads, so the switch
                        // moves with it. For example, false becomes true, the label shows the
                        // checked word in ssPrimaryButton, and true is passed to the callback.
                        isCheckedState.value = !isCheckedState.value
                        onCheckedChangeAction(isCheckedState.value)
                    },
                color = when (isCheckedState.value) {
                    true -> ssPrimaryButton
                    false -> ssGrayMedium
                },
                fontSize = rowComponentSwitchTextSize
            )
        }

        // The switch draws from the local state rather than from isChecked, so it moves at once
        // even if the caller never passes back the new value.
        Switch(
            checked = isCheckedState.value,
            onCheckedChange = {
                isCheckedState.value = it
                onCheckedChangeAction(isCheckedState.value)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = ssSlateBase,
                checkedTrackColor = ssSlateBase,
                checkedTrackAlpha = 0.3f,
                uncheckedThumbColor = ssWhite,
                uncheckedTrackColor = ssGrayMedium,
                uncheckedTrackAlpha = 0.3f,
            )
        )
    }
}
