/*
 * Carries what the automations notifications view model is built from: the automation type, the
 * destination and an optional reminder id.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.features.automations.enums.AutomationType

data class AutomationsNotificationsInput(
    val automationType: AutomationType,
    val destination: AutomationNotificationDestination,
    val reminderId: String?,
)
