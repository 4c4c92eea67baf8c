/*
 * Serializable navigation key that carries an automation type, an optional reminder id and launch
 * origin, and optional alarm state, day flags and hour and minute values to the destination it
 * opens.
 */
package com.normetra.mobile.features.automations.views

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlinx.serialization.Serializable

/**
 * The fields after launchedFrom default to null, so a route can be built from the first three
 * values alone; the annotation lets kotlinx.serialization encode the key.
 */
@Serializable
internal data class UpdateAutomationScreenRoute(
    val automationType: AutomationType,
    val reminderId: String?,
    val launchedFrom: UpdateAutomationsLaunchedFrom?,
    val state: AlarmState? = null,
    val days: BooleanArray? = null,
    val hour: Int? = null,
    val minute: Int? = null
) : NavKey
