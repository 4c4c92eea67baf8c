package com.normetra.mobile.core

/**
 * Path suffixes that deep link URIs are matched against; each value must stay unique and unchanged
 * for existing links to keep resolving.
 */
object DeepLinksSuffixes {

    /**
     * RF Info Screen.
     */
    const val RF_INFO = "rf-info"

    /**
     * Timeline screen.
     */
    const val TIMELINE = "timeline"

    /**
     * Recent timeline screen opened from the recorded video notification.
     */
    const val RECENT_TIMELINE_RECORDING = "recent-timeline-recording"

    /**
     * Recent timeline screen opened from the alarm notification.
     */
    const val RECENT_TIMELINE_ALARM = "recent-timeline-alarm"

    /**
     * Notification Permissions screen.
     */
    const val NOTIFICATION_PERMISSIONS = "notification-permissions"

    /**
     * Practice Mode.
     */
    const val PRACTICE_MODE = "practice-mode"

    /**
     * Update Timezone.
     */
    const val TIME_ZONE = "update-timezone"

    /**
     * Pre-activation Hub screen.
     */
    const val PREACTIVATION = "preact-finish-profile"

    /**
     * Scheduled Arming.
     */
    const val SCHEDULED_ARMING = "scheduled-arming"

    /**
     * Camera Motion Detection
     * Settings` / next gen camera` settings.
     */
    @Deprecated("Use CAMERA_MOTION_DETECTION with null contentId")
    const val CAMERA_MOTION_DETECTION_SETTINGS = "camera-motion-detection-settings"

    /**
     * Camera Motion Detection
     * Settings` / next gen camera` settings.
     */
    const val CAMERA_MOTION_DETECTION = "camera-motion-detection"

    /**
     * Common Camera Settings Screen.
     */
    const val CAMERA_SETTINGS = "camera-settings"

    /**
     * Begin Adding Monitoring Flow.
     */
    const val ADD_MONITORING = "add-monitoring"

    /**
     * Opens scheduled arming creation.
     */
    const val CREATE_SCHEDULED_ARMING = "create-scheduled-arming"

    /**
     * Opens editing of an existing scheduled arming.
     */
    const val EDIT_SCHEDULED_ARMING = "edit-scheduled-arming"

    /**
     * My System Tab in Settings.
     */
    const val MY_SYSTEM = "settings"

    /**
     * Location-Based Arming Reminders.
     */
    const val LOCATION_BASED_ARMING_REMINDERS = "location-based-arming-reminders"

    /**
     * Arming Reminders.
     */
    const val ARMING_REMINDERS = "arming-reminders"

    /**
     * Create Arming Reminder.
     */
    const val CREATE_ARMING_REMINDER = "create-arming-reminder"

    /**
     * Edit Arming Reminder.
     */
    const val EDIT_ARMING_REMINDER = "edit-arming-reminder"

    /**
     * Perform base station Firmware Update.
     */
    const val BS_OTA = "bs-ota"

    /**
     * Perform base station WiFi Setup.
     */
    const val BS_WIFI_SETUP = "bs-wifi-setup"

    /**
     * Doorlock Update.
     */
    const val DOORLOCK_UPDATE = "doorlock-update"

    /**
     * System Status Screen Sensors Tab.
     */
    const val SYSTEM_STATUS = "system-status"

    /**
     * QR code scanner screen.
     */
    const val QR_CODE_SCANNER = "sn"

    /**
     * General Settings in Settings.
     */
    const val GENERAL_SETTINGS = "general-settings"

    /**
     * Display & Screen Appearance Settings.
     */
    const val DISPLAY_APPEARANCE = "display-appearance"

    /**
     * Beta Program Screen.
     */
    const val BETA = "beta"

    /**
     * Delete Account Screen.
     */
    const val DELETE_ACCOUNT = "delete-account"

    /**
     * Email Notifications Settings.
     */
    const val EMAIL_NOTIFICATIONS_SETTINGS = "email-notification-settings"

    /**
     * SMS Notifications Settings.
     */
    const val SMS_NOTIFICATIONS_SETTINGS = "sms-notification-settings"

    /**
     * Push Notification Settings.
     */
    const val PUSH_NOTIFICATIONS_SETTINGS = "push-notification-settings"

    /**
     * Guide Me Screen.
     */
    const val ONBOARDING_CHECKLIST = "onboarding-checklist"

    /**
     * Location Name Screen.
     */
    const val LOCATION_NAME = "location-name"

    /**
     * Update Address Screen.
     */
    const val UPDATE_ADDRESS = "update-address"

    /**
     * Manage Credit Cards Screen.
     */
    const val MANAGE_CREDIT_CARDS = "manage-credit-cards"

    /**
     * Manage The Billing Screen.
     */
    const val BILLING = "billing"

    /**
     * Permits Screen.
     */
    const val PERMITS = "permits"

    /**
     * Message Center Screen.
     */
    const val MESSAGE_CENTER = "message-center"

    /**
     * Promotions Screen.
     */
    const val PROMOTIONS = "promotions"

    /**
     * Referral Screen.
     */
    const val REFERRAL = "referral"

    /**
     * Safe Word Screen.
     */
    const val SAFE_WORD = "safeword"

    /**
     * Familiar Faces Screen.
     */
    const val FAMILIAR_FACES = "familiar-faces"

    /**
     * Familiar Face Detail Screen.
     */
    const val CREATE_FAMILIAR_FACES = "create-familiar-face"

    /**
     * Setup A Device Screen.
     */
    const val SETUP_DEVICE = "setup-a-device"

    /**
     * Setup A Camera Screen.
     */
    const val SETUP_CAMERA = "setup-a-camera"

    /**
     * Cameras screen.
     */
    const val CAMERAS = "cameras"

    /**
     * System Setup Screen.
     */
    const val SYSTEM_SETUP = "system-setup"

    /**
     * Location Profile screen.
     */
    const val LOCATION_PROFILE = "location-profile"

    /**
     * Monitoring certificate of the location profile.
     */
    const val LOCATION_PROFILE_CERTIFICATE = "monitoring-certificate"

    /**
     * Primary Monitoring Contacts screen.
     */
    const val PRIMARY_CONTACTS = "primary-contacts"

    /**
     * Monitoring Contacts screen.
     */
    const val MONITORING_CONTACTS = "monitoring-contacts"

    /**
     * System Access button from Home screen.
     */
    const val SYSTEM_ACCESS = "system-access"

    /**
     * Onboarding ODMon screen.
     */
    const val ODMON_OVERVIEW = "odmon-overview"

    /**
     * People and Pet Detection Settings Screen.
     */
    const val ODMON_ENROLLMENT_MANAGEMENT = "odmon-enrollment-management"

    /**
     * Opens the dispatch notes screen.
     */
    const val DISPATCH_NOTES = "dispatch-notes"

    /**
     * Contentful button from support tab.
     */
    const val CONTENTFUL = "contentful"

    /**
     * Learning center screen.
     */
    const val LEARNING_CENTER = "learning-center"

    /**
     * Help & Support button from many screens
     */
    const val HELP_AND_SUPPORT = "help-and-support"

    /**
     * Camera connection check screen.
     */
    const val CAMERA_CONNECTION_CHECK = "camera-connection-check"

    /**
     * Video verification settings screen.
     */
    const val VIDEO_VERIFICATION = "video-verification"

    /**
     * Duress PIN settings screen.
     */
    const val DURESS_PIN = "duress-pin"

    /**
     * Custom PINs screen.
     */
    const val PINS = "pins"

    /**
     * Master PIN screen.
     */
    const val MASTER_PIN = "master-pin"

    /**
     * Custom PINs (learn more) screen.
     */
    const val CUSTOMS_PINS = "custom-pins"

    /**
     * Overview onboarding deeplink.
     */
    const val OVERVIEW = "overview"

    /**
     * Automations screen.
     */
    const val AUTOMATIONS = "automations"

    /**
     * Chat Support deep link route.
     */
    const val CHAT_SUPPORT = "chat-support"

    /**
     * Plan upgrade flow.
     */
    const val PLAN_UPGRADE = "plan-upgrade"

    /**
     * Activation flow.
     */
    const val ACTIVATE = "activate"

    /**
     * BS replacement flow
     */
    const val REPLACE_BASE_STATION = "replace-basestation"

    /**
     * Opens the invite flow.
     */
    const val INVITE = "invite"
}
