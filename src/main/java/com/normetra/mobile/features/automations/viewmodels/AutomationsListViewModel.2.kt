package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.network.apphubservice.enums.ReminderType
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse

/**
 * Maps the reminder's type onto an automation type; a null reminderType throws
 * MissingReminderAutomationType instead of yielding data.
 */
fun ReminderResponse.toReminderData(): ReminderData {
    val type = reminderType?.let {
        when (it) {
            ReminderType.ARMING -> AutomationType.ArmingReminder
            // The when must cover every ReminderType, so a new enum value will not compile until
            // it is mapped here.
            ReminderType.SCHEDULED_EVENT -> AutomationType.ScheduledArming
        }
    } ?: throw AutomationListError.MissingReminderAutomationType()

    return ReminderData(
        reminderId = reminderId,
        reminderAuthUserId = sid,
        reminderTime = reminderOption,
        reminderCronTab = cronTab,
        automationType = type
    )
}
