/*
 * Enumerates off, home and away alarm states for camera settings.
 */
package com.normetra.mobile.data.models.local.enums

enum class CameraSettingsBehaviorAlarmState {
    OFF,

    HOME,

    AWAY
}
