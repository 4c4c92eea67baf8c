/*
 * Lists the settings a user can choose on this screen.
 */
package com.normetra.mobile.feature.camera_motion_settings.customization

enum class SettingSelection {
    SENSITIVITY,
    MOTION_TYPE,
    ACTIVITY_ZONE,
    BEHAVIOR_OFF,
    BEHAVIOR_HOME,
    BEHAVIOR_AWAY
}
