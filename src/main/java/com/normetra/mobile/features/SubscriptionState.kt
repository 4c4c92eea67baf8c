/*
 * Names the subscription states a feature can require, and each one is checked through
 * PlatformFeatures.hasSubscriptionState.
 */
package com.normetra.mobile.features

enum class SubscriptionState {
    ALERT_EMAIL,
    ALERT_PUSH,
    ALERT_SMS,
    APP_FEATURE,
    ARM_DISARM,
    /**
     * Requiring this also makes AppFeaturesImpl require ALERT_PUSH, ARM_DISARM, BASE_STATION_V2
     * and CONFIGURE_SETTINGS.
     */
    ARMING_REMINDERS,
    BASE_STATION_V2,
    BASE_STATION_V3,
    CAMERAS,
    HAS_ANY_CAMERA,
    SUBSCRIBED_CAMERAS,
    CONFIGURE_SETTINGS,
    HAS_PLAN,
    IS_ACTIVE,
    LOCK_UNLOCK,
    PIN_UNLOCKED,
    PLAN_TYPE_RESIDENCE,
    OUTDOOR_MONITORING,
    PROFESSIONAL_MONITORING,
    RECORDING_ACCESS,
    REGION_GB,
    REGION_US,
    STAFF,
    VIDEO_VERIFICATION,
    USERS,
}
