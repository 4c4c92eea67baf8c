/*
 * Describes one reminder by its ID and integer sid, along with its selected option, the cronTab
 * string, and the automation type.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.network.apphubservice.responses.ReminderOptions

data class ReminderData(
    val reminderID: String,
    val sid: Int,
    val option: ReminderOptions,
    val cronTab: String,
    val automationType: AutomationType
)
