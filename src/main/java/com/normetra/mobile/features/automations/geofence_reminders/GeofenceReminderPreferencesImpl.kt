/*
 * Backs the geofence-reminder preference contract with one SharedPreferences instance, using one
 * string key per flag or counter. Reads fall back to false or 0 when a key has never been written,
 * so a fresh install reports nothing shown and a count of zero. Every write opens its own editor
 * and calls apply(), which updates the in-memory values at once and writes to disk asynchronously,
 * so a read right after a mark already sees the new value.
 */
package com.normetra.mobile.features.automations.geofence_reminders

import android.content.SharedPreferences

class GeofenceReminderPreferencesImpl(private val prefs: SharedPreferences) :
    GeofenceReminderPreferences {

    /**
     * These strings are the keys stored on disk; changing one leaves the old saved value behind
     * and makes the matching read return its default again.
     */
    companion object {
        private const val GEOFENCED_REMINDERS_OVERVIEW_SHOWN = "geofenced-reminders-overview-shown"
        private const val GEOFENCED_REMINDERS_SETTINGS_SHOWN = "geofenced-reminders-settings-shown"
        private const val GEOFENCED_REMINDERS_WIFI_SCANNING_SHOWN = "geofenced-reminders-wifi-scan-shown"
        private const val GEOFENCED_NOTIFICATION_COUNT = "geofenced-notification-count"
        private const val GEOFENCED_NOTIFICATION_INTERACTED = "geofenced-reminders-notification-interacted"
        /**
         * The constant's name and its key text differ; only the key text matters for what is
         * stored and read.
         */
        private const val GEOFENCE_LAST_VISITED_FROM_DASHBOARD_CARD = "geofenced-reminders-visited-from-dashboard-card"
        private const val GEOFENCE_CREATED_FROM_DASHBOARD_CARD = "geofenced-reminders-created-from-dashboard-card"
    }

    override fun hasShownGeofenceRemindersOverview(): Boolean {
        // Returns false until markGeofenceRemindersAsShown has run at least once on this
        // preferences file.
        return prefs.getBoolean(GEOFENCED_REMINDERS_OVERVIEW_SHOWN, false)
    }

    override fun hasShownWifiScanningScreen(): Boolean {
        return prefs.getBoolean(GEOFENCED_REMINDERS_WIFI_SCANNING_SHOWN, false)
    }

    override fun markWifiScanningAsShown() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(GEOFENCED_REMINDERS_WIFI_SCANNING_SHOWN, true)
        prefsEditor.apply()
    }

    override fun markGeofenceRemindersAsShown() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(GEOFENCED_REMINDERS_OVERVIEW_SHOWN, true)
        prefsEditor.apply()
    }

    override fun hasShownGeofenceRemindersSettings(): Boolean {
        return prefs.getBoolean(GEOFENCED_REMINDERS_SETTINGS_SHOWN, false)
    }

    override fun markGeofenceRemindersSettingsAsShown() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(GEOFENCED_REMINDERS_SETTINGS_SHOWN, true)
        prefsEditor.apply()
    }

    override fun incrementGeofenceRemindersNotificationCount() {
        // Missing key counts as 0, so the first call stores 1 and the second stores 2.
        val currentCount = prefs.getInt(GEOFENCED_NOTIFICATION_COUNT, 0)
        val prefsEditor = prefs.edit()
        prefsEditor.putInt(GEOFENCED_NOTIFICATION_COUNT, (currentCount + 1))
        prefsEditor.apply()
    }

    override fun getGeofenceRemindersNotificationCount(): Int {
        return prefs.getInt(GEOFENCED_NOTIFICATION_COUNT, 0)
    }

    override fun markGeofenceRemindersNotificationInteracted() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(GEOFENCED_NOTIFICATION_INTERACTED, true)
        prefsEditor.apply()
    }

    override fun markGeofenceScreenVisitedFromDashboardCard() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(GEOFENCE_LAST_VISITED_FROM_DASHBOARD_CARD, true)
        prefsEditor.apply()
    }

    /**
     * Reads false both before any mark and after resetGeofenceScreenVisitedFromDashboardCard.
     */
    override fun getGeofenceScreenVisitedFromDashboardCard(): Boolean {
        return prefs.getBoolean(GEOFENCE_LAST_VISITED_FROM_DASHBOARD_CARD, false)
    }

    /**
     * Writes false instead of removing the key; reads give the same result either way.
     */
    override fun resetGeofenceScreenVisitedFromDashboardCard() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(GEOFENCE_LAST_VISITED_FROM_DASHBOARD_CARD, false)
        prefsEditor.apply()
    }

    /**
     * Kept separate from the visit flag, so resetting the visit flag leaves this one set.
     */
    override fun markGeofenceCreatedAfterVisitingFromDashboardCard() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(GEOFENCE_CREATED_FROM_DASHBOARD_CARD, true)
        prefsEditor.apply()
    }

    override fun getGeofenceCreatedAfterVisitingFromDashboardCard(): Boolean {
        return prefs.getBoolean(GEOFENCE_CREATED_FROM_DASHBOARD_CARD, false)
    }
}
