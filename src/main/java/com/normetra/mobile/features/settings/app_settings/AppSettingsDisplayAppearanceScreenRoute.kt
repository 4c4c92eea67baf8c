/*
 * Serializable singleton route that getStartDestination returns to open the settings graph on
 * display appearance.
 */
package com.normetra.mobile.features.settings.app_settings

import kotlinx.serialization.Serializable

@Serializable
data object AppSettingsDisplayAppearanceScreenRoute
