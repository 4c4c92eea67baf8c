/*
 * A serializable navigation key that opens automation editing with a required type and launch
 * origin, plus optional reminder id, alarm state, selected days, hour and minute.
 */
package com.normetra.mobile.features.automations.views

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlinx.serialization.Serializable

/**
 * Every field except automationType and launchedFrom defaults to null; launchedFrom must still be
 * passed explicitly.
 */
@Serializable
data class UpdateAutomationEntryPoint(
    val automationType: AutomationType,
    val reminderId: String? = null,
    val launchedFrom: UpdateAutomationsLaunchedFrom?,
    val state: AlarmState? = null,
    val days: BooleanArray? = null,
    val hour: Int? = null,
    val minute: Int? = null
) : NavKey
