package com.normetra.mobile.features.settings.device_settings_v2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

/**
 * Each private preview renders one row fragment in isolation, so string or style changes to a
 * single row title can be checked without building a full device settings screen.
 */
@Composable
@Preview
private fun offTitle() {
    RowTitle(stringResource(R.string.off_text))
}

@Composable
@Preview
private fun homeTitle() {
    RowTitle(stringResource(R.string.home_text))
}

@Composable
@Preview
private fun awayTitle() {
    RowTitle(stringResource(R.string.away_text))
}

@Composable
@Preview
private fun instantTriggerTitle() {
    RowTitle(stringResource(R.string.instant_trigger_text))
}

@Composable
@Preview
private fun alarmTriggerTitle() {
    RowTitle(stringResource(R.string.alarm_trigger_text))
}

/**
 * Shows the row action with text only and no icon, the counterpart of the icon-only actions
 * further down.
 */
@Composable
@Preview
private fun alwaysOnAction() {
    RowAction(text = stringResource(R.string.always_on_text))
}

@Composable
@Preview
private fun temperatureRangeTitle() {
    RowTitle(stringResource(R.string.temperature_range))
}

@Composable
@Preview
private fun panicTitle() {
    RowTitle(stringResource(R.string.panic_text))
}

@Composable
@Preview
private fun alarmStateButtonsTitle() {
    RowTitle(stringResource(R.string.alarm_state_buttons))
}

@Composable
@Preview
private fun petModeTitle() {
    RowTitle(stringResource(R.string.pet_mode))
}

@Composable
@Preview
private fun alarmTitle() {
    RowTitle(stringResource(R.string.alarm_text))
}

@Composable
@Preview
private fun entryCountdownTitle() {
    RowTitle(stringResource(R.string.entry_countdown_text))
}

@Composable
@Preview
private fun exitCountdownTitle() {
    RowTitle(stringResource(R.string.exit_countdown_text))
}

@Composable
@Preview
private fun doorChimeTitle() {
    RowTitle(stringResource(R.string.door_chime_text))
}

@Composable
@Preview
private fun announceNameTitle() {
    RowTitle(stringResource(R.string.announce_name_text))
}

@Composable
@Preview
private fun testModeInstructionsTitle() {
    RowTitle(stringResource(R.string.test_mode_instructions))
}

/**
 * Same icon-only action as the online support row, so both previews should change together if the
 * external-link icon changes.
 */
@Composable
@Preview
private fun testModeAction() {
    RowAction(iconResource = ActionIcon.EXIT_TO_URL)
}

@Composable
@Preview
private fun onlineSupportTitle() {
    RowTitle(stringResource(R.string.online_support))
}

@Composable
@Preview
private fun onlineSupportAction() {
    RowAction(iconResource = ActionIcon.EXIT_TO_URL)
}

@Composable
@Preview
private fun serialTitle() {
    RowTitle(stringResource(R.string.serial_text))
}
