/*
 * Lists the location settings sections that a route can ask to scroll to.
 */
package com.normetra.mobile.features.settings.location.new_location

enum class LocationSettingsSection {
    /**
     * Both routes use this value by default, when no section is requested.
     */
    Unspecified,
    Permits,
    PracticeMode,
    Certificate
}
