/*
 * Models picture-in-picture support as either unavailable or available, with separate system and
 * app switches.
 */
package com.normetra.mobile.features.settings.app_settings

sealed class PipSettings {
    data object Unavailable : PipSettings()
    data class Available(
        val enabledInOS: Boolean,
        val enabledInApp: Boolean
    ) : PipSettings()
}
