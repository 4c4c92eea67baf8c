/*
 * Refers to content either by a screen id plus a battery-replacement id, or by a help-sheet value.
 */
package com.normetra.mobile.features.settings.device_settings_v2

sealed class ContentfulReference {
    data class ScreenId(val screenId: String, val replaceBatteryId: String) : ContentfulReference()
    data class HelpSheet(val value: String) : ContentfulReference()
}
