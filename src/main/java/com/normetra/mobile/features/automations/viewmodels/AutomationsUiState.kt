/*
 * Immutable state for the automations screen. By default it describes an empty screen with no
 * arming or schedule access, but full location-reminder access. Two computed flags turn the access
 * states into section visibility.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission

data class AutomationsUiState(
    val isLoading: Boolean,
    val hasArmingRemindersAccess: AutomationAccessState = AutomationAccessState.NoAccess,
    val hasScheduledArmingAccess: AutomationAccessState = AutomationAccessState.NoAccess,
    val hasLocationArmingReminderAccess: AutomationAccessState = AutomationAccessState.FullAccess,
    val location: String = "",
    val isScheduledPaused: Boolean = false,
    val schedulesCount: Int = 0,
    val remindersCount: Int = 0,
    val geofencedReminderCount: Int = 0,
    val missingPermissions: List<GeofenceRequiredPermission> = emptyList(),
    val shouldShowGeofenceOverview: Boolean = false,
    val uiEvents: List<AutomationUiEvent> = emptyList(),
    val geofenceCardData: GeofenceCardData? = null
) {
    /**
     * Any access state other than NoAccess makes this true, so FullAccess shows the section too.
     */
    val showSchedulesArming: Boolean
        get() = hasScheduledArmingAccess !is AutomationAccessState.NoAccess

    /**
     * Uses the same rule for reminder access. With the defaults this is false, because reminder
     * access starts at NoAccess.
     */
    val showArmingReminders: Boolean
        get() = hasArmingRemindersAccess !is AutomationAccessState.NoAccess
}
