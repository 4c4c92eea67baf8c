/*
 * Enumerates the permissions a feature may require, each paired with a lowercase raw string.
 * AppFeaturesImpl grants OWNER every entry through entries, so a new constant reaches OWNER
 * automatically.
 */
package com.normetra.mobile.features

enum class PermissionSet(val rawValue: String) {
    ADD_REMOVE_DEVICES("add_remove_devices"),
    ALARM_HANDLE("alarm_handle"),
    BASE_STATION_SETTINGS_WRITE("base_station_settings_write"),
    BETA_HUB("beta_hub"),
    /**
     * BILLING, FAMILIAR_FACES and USER_MANAGEMENT are held only by OWNER, since neither the
     * MANAGER set nor the STAFF set lists them.
     */
    BILLING("billing"),
    DEVICE_SETTINGS_WRITE("device_settings_write"),
    FAMILIAR_FACES("familiar_faces"),
    INBOX("inbox"),
    LIVE_VIEW("live_view"),
    LOCATION_MANAGER("location_manager"),
    LOCK_ACCESS("lock_access"),
    MANAGE_EMAIL_SMS("manage_email_sms"),
    MANAGE_INTEGRATIONS("manage_integrations"),
    RECORDING_MANAGER("recording_manager"),
    RECORDING_SHARE("recording_share"),
    RECORDING_VIEW("recording_view"),
    REMINDERS_ALL("reminders_all"),
    SCHEDULED_ARMING("scheduled_arming"),
    SEMANTIC_SEARCH("semantic_search"),
    SNOOZE_MOTION_PUSH("snooze_motion_push"),
    SYSTEM_ARMING("system_arming"),
    USER_MANAGEMENT("user_management"),
}
