/*
 * Holds a location's name and reminders; automationType has no default, so every caller must
 * supply it.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.features.automations.enums.AutomationType

data class AutomationListData(
    val locationName: String = "",
    val reminders: List<ReminderData> = emptyList(),
    val automationType: AutomationType
)
