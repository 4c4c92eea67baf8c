/*
 * Sealed hierarchy of automation start destinations, each subclass marked @Serializable so
 * kotlinx.serialization can encode it with its arguments; a `when` over it can cover every case
 * without an else branch.
 */
package com.normetra.mobile.features.automations.views

import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.automations.viewmodels.AutomationNotificationDestination
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlinx.serialization.Serializable

sealed class AutomationStartDestination {

    @Serializable
    data class AutomationListScreen(
        val automationType: AutomationType,
    ) : AutomationStartDestination()

    @Serializable
    data object AutomationScreen : AutomationStartDestination()

    /**
     * reminderId defaults to null, so callers may leave it out.
     */
    @Serializable
    data class AutomationNotificationScreen(
        val automationType: AutomationType,
        val destination: AutomationNotificationDestination,
        val reminderId: String? = null
    ) : AutomationStartDestination()

    /**
     * reminderId and launchedFrom have no defaults and must always be passed, even as null; the
     * alarm fields default to null.
     */
    @Serializable
    data class UpdateAutomationScreen(
        val automationType: AutomationType,
        val reminderId: String?,
        val launchedFrom: UpdateAutomationsLaunchedFrom?,
        val state: AlarmState? = null,
        val days: BooleanArray? = null,
        val hour: Int? = null,
        val minute: Int? = null,
    ) : AutomationStartDestination()

    /**
     * A null missingPermission means no permission is reported missing.
     */
    @Serializable
    data class GeofenceScreen(
        val missingPermission: GeofenceRequiredPermission?,
        val shouldShowOverview: Boolean,
    ) : AutomationStartDestination()
}
