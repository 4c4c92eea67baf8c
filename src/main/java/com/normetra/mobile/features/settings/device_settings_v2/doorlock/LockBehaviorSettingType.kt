/*
 * Lists the four lock behavior settings that a route can target.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

enum class LockBehaviorSettingType {
    OFF,
    HOME,
    AWAY,
    AUTO_LOCK
}
