/*
 * Carries the inputs for updating an automation: a required automation type, plus optional origin,
 * reminder id and initial state, days and time, all defaulting to null.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.network.apphubservice.enums.DesiredState

data class UpdateAutomationsInput(
    val automationType: AutomationType,
    val launchedFrom: UpdateAutomationsLaunchedFrom? = null,
    val reminderId: String? = null,
    val initialDesiredState: DesiredState? = null,
    val initialDays: List<Boolean>? = null,
    val initialHour: Int? = null,
    val initialMinute: Int? = null
)
