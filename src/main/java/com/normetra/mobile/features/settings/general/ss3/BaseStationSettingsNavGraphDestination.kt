/*
 * Enumerates the destinations that the base station settings navigation graph can name.
 */
package com.normetra.mobile.features.settings.general.ss3

enum class BaseStationSettingsNavGraphDestination {
    RootDestination,
    AudioAlertsSettingDestination,
    EntryExitDelaySettingDestination,
    ReplaceBaseStationDestination,
}
