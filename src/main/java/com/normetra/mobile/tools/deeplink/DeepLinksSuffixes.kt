/*
 * Gathers deep-link suffixes as compile-time string constants, so each suffix is written once and
 * referenced by name; values are lowercase tokens, mostly hyphen-separated.
 */
package com.normetra.mobile.tools.deeplink

/**
 * Silences unused-symbol warnings for the object and all its constants.
 */
@Suppress("unused")
object DeepLinksSuffixes {
    const val SYSTEM_STATUS = "system-status"
    const val HELP_AND_SUPPORT = "help-and-support"
    const val ACTIVATE = "activate"
    const val MESSAGE_CENTER = "message-center"
    const val VIDEO_VERIFICATION = "video-verification"
    const val TIMELINE = "timeline"
    const val RECENT_TIMELINE_RECORDING = "recent-timeline-recording"
    const val RECENT_TIMELINE_ALARM = "recent-timeline-alarm"
    const val MASTER_PIN = "master-pin"
    const val DURESS_PIN = "duress-pin"
    /**
     * The value is "safeword" with no hyphen, unlike the constant name's two words.
     */
    const val SAFE_WORD = "safeword"
    const val ARMING_REMINDERS = "arming-reminders"
    const val ALERTS_NOTIFICATIONS = "alerts-notifications"
    const val PRIMARY_CONTACTS = "primary-contacts"
    const val MONITORING_CONTACTS = "monitoring-contacts"
    /**
     * The name says CUSTOMS, but the value is "custom-pins".
     */
    const val CUSTOMS_PINS = "custom-pins"
    const val BILLING = "billing"
    /**
     * The value joins "basestation" as one word.
     */
    const val REPLACE_BASE_STATION = "replace-basestation"
    const val LOCATION_PROFILE = "location-profile"
    const val DEVICE_SETTINGS = "device-settings"
    const val GENERAL_SETTINGS = "general-settings"
    const val PLAN_UPGRADE = "plan-upgrade"
    const val ADD_MONITORING = "add-monitoring"
    const val SETUP_MFA = "setup-mfa"
    const val CHAT_SUPPORT = "chat-support"
    /**
     * The value "setup-a-camera" carries an extra "a" that the constant name lacks.
     */
    const val SETUP_CAMERA = "setup-a-camera"
    const val CAMERA_SETTINGS = "camera-settings"
    const val BS_WIFI_SETUP = "bs-wifi-setup"
}
