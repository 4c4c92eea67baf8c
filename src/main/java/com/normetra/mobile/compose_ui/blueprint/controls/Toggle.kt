/*
 * Renders a labelled on/off switch plus a preview of its variants. Toggle first resolves its state
 * and type from the alias parameters, then picks a pair of labels from string resources. It shows
 * the label that matches the state beside a themed Material3 Switch and passes every change
 * straight to the caller. The preview holds its own state and flips it on each change.
 */
package com.normetra.mobile.compose_ui.blueprint.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Labelled on/off switch; `type` chooses the word pair shown beside it, or none for Empty.
 * The state may also be given as isChecked and the type as toggleType.
 */
@Composable
fun Toggle(
    checked: Boolean = false,
    modifier: Modifier = Modifier,
    type: ToggleType = ToggleType.OnOff,
    enabled: Boolean = true,
    isChecked: Boolean = checked,
    toggleType: ToggleType = type,
    onCheckedChange: (checked: Boolean) -> Unit,
) {
    // isChecked defaults to checked, so an explicit isChecked wins: Toggle(checked = false,
    // isChecked = true) shows as on. toggleType takes precedence over type in the same way.
    val on = isChecked
    // This shadows the type parameter, so every later use of type means the resolved toggleType.
    val type = toggleType

    // texts holds (label when on, label when off); Empty gives null, which leaves the row with
    // only the switch.
    val texts = when (type) {
        ToggleType.OnOff -> Pair(
            stringResource(id = R.string.toggle_on),
            stringResource(id = R.string.toggle_off)
        )

        ToggleType.EnabledDisabled -> Pair(
            stringResource(id = R.string.toggle_enabled),
            stringResource(id = R.string.toggle_disabled)
        )

        ToggleType.OpenClosed -> Pair(
            stringResource(id = R.string.toggle_open),
            stringResource(id = R.string.toggle_closed)
        )

        ToggleType.Empty -> null

    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label colour depends on enabled, not on the checked state, so a disabled toggle
        // greys its text whether it is on or off.
        texts?.let {
            // For example, OpenClosed with on = false shows the toggle_closed string.
            val text = if (on) it.first else it.second
            BodyLargeText(
                text = text,
                color = if (enabled) SsTheme.colors.textPrimary else SsTheme.colors.textDisabled
            )
        }
        // Controlled switch: it shows only the passed-in `on`, so the caller must update its state
        // from onCheckedChange or the switch snaps back.
        Switch(
            checked = on,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = SsTheme.colors.shapeInverted,
                checkedTrackColor = SsTheme.colors.buttonAction,
                uncheckedThumbColor = SsTheme.colors.shapeVar,
                uncheckedTrackColor = SsTheme.colors.bgSurfaceMedium,
                disabledCheckedThumbColor = SsTheme.colors.bgSurfaceLow,
                disabledCheckedTrackColor = SsTheme.colors.buttonDisabledBg,
                disabledUncheckedTrackColor = SsTheme.colors.buttonDisabledBg,
                disabledUncheckedThumbColor = SsTheme.colors.bgSurfaceLow
            )
        )
    }
}

@Preview
@Composable
private fun PreviewToggles(){
    // The first and last toggles share this state, so tapping either one flips both.
    var state by remember { mutableStateOf(true) }
    SsTheme{
        Column(
            modifier = Modifier
                .background(SsTheme.colors.bgPageVar)
                .padding(SsTheme.spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LabelMediumText(text = "Enabled")
            // The callback ignores the value it receives and negates the state instead. This has
            // the same effect, because the switch reports the opposite of what it currently shows.
            Toggle(state, type = ToggleType.OnOff, enabled = true) { state = !state }
            LabelMediumText(text = "Enabled")
            // This toggle is fixed at off. Tapping it flips the shared state, which changes the
            // first and last toggles but never this one.
            Toggle(false, type = ToggleType.OnOff, enabled = true) { state = !state }
            LabelMediumText(text = "Disabled ON")
            // The callback is empty because a disabled Switch does not respond to taps.
            Toggle(true, type = ToggleType.OpenClosed, enabled = false) { }
            LabelMediumText(text = "Disabled OFF")
            Toggle(false, type = ToggleType.EnabledDisabled, enabled = false) { }
            LabelMediumText(text = "Empty")
            Toggle(state, type = ToggleType.Empty) { state = !state }
        }
    }
}
