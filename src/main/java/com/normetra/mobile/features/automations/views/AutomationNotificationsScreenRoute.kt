/*
 * Navigation key for the automation notifications screen, which always carries an automation type
 * and a destination.
 */
package com.normetra.mobile.features.automations.views

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.AutomationNotificationDestination
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import kotlinx.serialization.Serializable

/**
 * Every property type must itself be serializable; when omitted, reminderId and launchedFrom
 * default to null.
 */
@Serializable
internal data class AutomationNotificationsScreenRoute(
    val automationType: AutomationType,
    val destination: AutomationNotificationDestination,
    val reminderId: String? = null,
    val launchedFrom: UpdateAutomationsLaunchedFrom? = null
) : NavKey
