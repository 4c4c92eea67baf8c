/*
 * Declares persisted one-way flags, a counter and one resettable flag for geofence-reminder
 * screens, notifications and dashboard-card visits; callers mark or increment a value, then query
 * it later, possibly in a later session.
 */
package com.normetra.mobile.features.automations.geofence_reminders

interface GeofenceReminderPreferences {
    fun hasShownGeofenceRemindersOverview() : Boolean

    fun hasShownWifiScanningScreen() : Boolean

    fun markWifiScanningAsShown()

    fun markGeofenceRemindersAsShown()

    fun hasShownGeofenceRemindersSettings() : Boolean

    fun markGeofenceRemindersSettingsAsShown()

    fun incrementGeofenceRemindersNotificationCount()

    fun getGeofenceRemindersNotificationCount() : Int

    fun markGeofenceRemindersNotificationInteracted()

    fun markGeofenceScreenVisitedFromDashboardCard()

    fun getGeofenceScreenVisitedFromDashboardCard() : Boolean

    /**
     * Only the dashboard-card visit flag has a reset here; every other flag, once marked, has no
     * way back to false through this contract.
     */
    fun resetGeofenceScreenVisitedFromDashboardCard()

    fun markGeofenceCreatedAfterVisitingFromDashboardCard()

    fun getGeofenceCreatedAfterVisitingFromDashboardCard(): Boolean
}
