/*
 * Lists the parts of general settings that a route or deep link can open directly.
 */
package com.normetra.mobile.features.settings.general

enum class GeneralSettingsSection {
    ReplaceBaseStation,
    EntryExitDelay,
    AudioAlerts,
}
