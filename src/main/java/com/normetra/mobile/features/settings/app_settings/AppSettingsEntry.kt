/*
 * Picks the graph's start screen: DisplayAppearanceDestination opens display appearance, and
 * AppSettingsDestination opens the main settings screen.
 */
package com.normetra.mobile.features.settings.app_settings

enum class AppSettingsEntry {
    AppSettingsDestination,
    DisplayAppearanceDestination
}
