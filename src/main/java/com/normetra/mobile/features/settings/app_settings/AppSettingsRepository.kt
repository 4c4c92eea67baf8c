/*
 * Settings contract: one combined settings stream, plus setters that persist theme and
 * picture-in-picture choices.
 */
package com.normetra.mobile.features.settings.app_settings

import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import kotlinx.coroutines.flow.Flow

interface AppSettingsRepository {
    val settings: Flow<AppSettings>

    fun setDarkThemeConfig(config: AppThemeConfig)

    fun pipEnabled(isEnabled: Boolean)
}
