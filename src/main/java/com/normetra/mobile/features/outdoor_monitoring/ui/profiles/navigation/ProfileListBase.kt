/*
 * Contract for profile list routes with an optional delete-from-all-locations flag.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

interface ProfileListBase {
    val deleteProfileFromAllLocation: Boolean?
}
