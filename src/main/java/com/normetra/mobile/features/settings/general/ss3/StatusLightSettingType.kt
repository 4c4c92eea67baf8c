/*
 * Names which of the three status lights a setting controls.
 */
package com.normetra.mobile.features.settings.general.ss3

enum class StatusLightSettingType {
    BS_LIGHT,

    WALL_POWER_LIGHT,

    TRBL_LIGHT
}
