/*
 * Builds a dialog that lists automations clashing with one being saved and lets the user delete or
 * keep them. The composable picks the title, each bullet's text and both button labels from
 * automationType and the number of conflicts. It then hands the styled body and two buttons to
 * InfoDialog. Each bullet joins a conflict's desired state with time and day phrases derived from
 * its cron tab through RemindersUtility. The dialog holds no state, so what either button does is
 * left to the caller's two callbacks.
 */
package com.normetra.mobile.features.automations.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.ReminderData
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.responses.ReminderOptions
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.arming.RemindersUtility

/**
 * Delete is always the primary button and keep or edit the secondary one. For an empty list the
 * plurals are asked for quantity 0, and the body holds only the title.
 */
@Composable
fun AutomationsConflictDialog(
    automationType: AutomationType,
    conflicts: List<ReminderData>,
    onKeepConflictingAutomationsClicked: () -> Unit,
    onDeleteConflictingAutomationsClicked: () -> Unit,
    region: SsCountry
) {
    // Taken here because constructDaySchedule needs a Context passed in rather than resolving
    // resources itself.
    val context = LocalContext.current
    // Used as a value, this when must cover every AutomationType, as must the one for the save
    // button further down.
    val title = when (automationType) {
        AutomationType.ScheduledArming -> pluralStringResource(R.plurals.schedule_conflict_with_schedule, conflicts.size)
        AutomationType.ArmingReminder -> pluralStringResource(R.plurals.schedule_conflict_with_reminder, conflicts.size)
    }

    // The whole body, title and bullets alike, is set in light weight, and nothing in it is bold.
    val text = buildAnnotatedString {
        withStyle(style = SpanStyle(fontWeight = FontWeight.Light)) {
            append(title)
            append("\n\n")
            conflicts.forEach { reminder ->
                val state = when (reminder.option.desiredState) {
                    DesiredState.OFF -> "\"${stringResource(R.string.off_text)}\""
                    DesiredState.HOME -> "\"${stringResource(R.string.home_text)}\""
                    DesiredState.AWAY -> "\"${stringResource(R.string.away_text)}\""
                    null -> ""
                }
                // The second argument is true only when region is SsCountry.US, so the same cron
                // tab may format differently for GB.
                val time = RemindersUtility.constructTimeSchedule(
                    reminder.cronTab,
                    region == SsCountry.US
                )
                val cronDays =
                    RemindersUtility.constructDaySchedule(context, reminder.cronTab, true)
                // An every-day schedule reads as a phrase of its own instead of "on <days>"
                val dayWhen = if (cronDays == stringResource(R.string.everyday))
                    stringResource(R.string.every_day)
                else
                    "on $cronDays"

                // For the previews' "0 21 * * 0-6" with OFF, this appends the quoted off_text, "
                // at ", the time, then every_day or "on " plus the days, ending in a newline.
                append("\u2022 $state at $time $dayWhen\n")
            }
            // Only scheduled arming appends the delete prompt; a blank line separates it from the
            // last bullet's newline.
            if (automationType == AutomationType.ScheduledArming) {
                append("\n")
                append(
                    pluralStringResource(
                        R.plurals.add_schedule_delete_conflict_message,
                        conflicts.size
                    )
                )
            }
        }
    }

    // Checks for exactly one, so both zero and many conflicts get the plural label.
    val deleteButtonText =
        if (conflicts.size == 1) stringResource(id = R.string.delete_conflict) else stringResource(
            id = R.string.delete_conflicts
        )

    // For scheduled arming the secondary button reads edit_schedule whatever the count, yet it
    // still fires the keep callback.
    val saveButtonText = when (automationType) {
        AutomationType.ScheduledArming -> stringResource(id = R.string.edit_schedule)
        AutomationType.ArmingReminder -> {
            if (conflicts.size == 1) stringResource(id = R.string.keep_conflict) else stringResource(
                id = R.string.keep_conflicts
            )
        }
    }

    // The headline plural follows the conflict count, as the title does.
    InfoDialog(
        headline = pluralStringResource(R.plurals.schedule_conflict, conflicts.size),
        body = text,
        buttons = {
            Button(
                text = deleteButtonText,
                onClick = { onDeleteConflictingAutomationsClicked() },
                hierarchy = Button.Hierarchy.Primary
            )
            Button(
                text = saveButtonText,
                onClick = { onKeepConflictingAutomationsClicked() },
                hierarchy = Button.Hierarchy.Secondary
            )
        }
    )
}

@Preview
@Composable
fun MultipleSchedulesConflictDialog() {
    val automationType = AutomationType.ScheduledArming
    val reminderData = ReminderData(
        sid = 200,
        reminderID = "reminderId1",
        option = ReminderOptions(DesiredState.OFF),
        cronTab = "0 21 * * 0-6",
        automationType = automationType
    )
    val conflictingReminders = mutableListOf<ReminderData>()
    // Adds the same entry four times, because i runs from 1 to 4, so the multiple-conflict wording
    // is shown.
    for (i in 1 until 5) {
        conflictingReminders.add(reminderData)
    }
    SsTheme {
        AutomationsConflictDialog(
            automationType = automationType,
            conflicts = conflictingReminders,
            onKeepConflictingAutomationsClicked = {},
            onDeleteConflictingAutomationsClicked = {},
            region = SsCountry.US
        )
    }
}

/**
 * Shows the one-conflict schedule case, with singular plurals and the delete_conflict label.
 */
@Preview
@Composable
fun SingleScheduleConflictDialog() {
    val automationType = AutomationType.ScheduledArming
    val reminderData = ReminderData(
        sid = 200,
        reminderID = "reminderId1",
        option = ReminderOptions(DesiredState.OFF),
        cronTab = "0 21 * * 0-6",
        automationType = automationType
    )
    SsTheme {
        AutomationsConflictDialog(
            automationType = automationType,
            conflicts = listOf(reminderData),
            onKeepConflictingAutomationsClicked = {},
            onDeleteConflictingAutomationsClicked = {},
            region = SsCountry.US
        )
    }
}

/**
 * Uses GB, so the time is built with the non-US flag, and reminders get no delete prompt.
 */
@Preview
@Composable
fun SingleReminderConflictDialog() {
    val automationType = AutomationType.ArmingReminder
    val reminderData = ReminderData(
        sid = 200,
        reminderID = "reminderId1",
        option = ReminderOptions(DesiredState.OFF),
        cronTab = "0 21 * * 0-6",
        automationType = automationType
    )

    SsTheme {
        AutomationsConflictDialog(
            automationType = automationType,
            conflicts = listOf(reminderData),
            onKeepConflictingAutomationsClicked = {},
            onDeleteConflictingAutomationsClicked = {},
            region = SsCountry.GB
        )
    }
}

@Preview
@Composable
fun MultipleRemindersConflictDialog() {
    val automationType = AutomationType.ArmingReminder
    // Lists separate weekdays rather than a range, so the day text goes through the "on <days>"
    // branch unless it matches everyday.
    val reminderData = ReminderData(
        sid = 200,
        reminderID = "reminderId1",
        option = ReminderOptions(DesiredState.OFF),
        cronTab = "0 15 * * 1,2,4,6",
        automationType = automationType
    )
    val conflictingReminders = mutableListOf<ReminderData>()
    for (i in 1 until 5) {
        conflictingReminders.add(reminderData)
    }
    SsTheme {
        AutomationsConflictDialog(
            automationType = automationType,
            conflicts = conflictingReminders,
            onKeepConflictingAutomationsClicked = {},
            onDeleteConflictingAutomationsClicked = {},
            region = SsCountry.GB
        )
    }
}
