/*
 * Names the places from which the live player can be opened.
 */
package com.normetra.mobile.data.models.local.enums

enum class LivePlayerLaunchAction {
    PUSH_NOTIFICATION,
    WIDGET,
    APP_SCREEN,
    ONBOARDING,
    SETTINGS_MOTION_ZONE,
    CAMERA_TAB
}
