/*
 * Stores app settings in SharedPreferences and exposes them as a single AppSettings flow. The
 * theme and picture-in-picture flows are built once, at construction, and merged with combine, so
 * settings emits only after both sources have produced a value. The setters only write preference
 * keys; new values reach collectors through the monitored flows, not through these methods.
 */
package com.normetra.mobile.features.settings.app_settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.extensions.monitorString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class AppSettingsRepositoryImpl(
    context: Context,
    remoteConfigRepository: RemoteConfigRepository,
    private val prefs: SharedPreferences,
) : AppSettingsRepository {

    private val darkThemeFlow = prefs
        .monitorString(KEY_DARK_THEME, null)
        .map { theme: String? -> AppThemeConfig.valueOf(theme ?: AppThemeConfig.LIGHT.name) }

    private val pipSettingsFlow: Flow<PipSettings> =
        pipSettingsFlow(context, remoteConfigRepository, prefs)

    override val settings: Flow<AppSettings> = combine(
        pipSettingsFlow,
        darkThemeFlow,
    ) { pipSettings, darkTheme ->
        AppSettings(
            appThemeConfig = darkTheme,
            pipSettings = pipSettings,
        )
    }

    override fun setDarkThemeConfig(config: AppThemeConfig) = prefs.edit {
        putString(KEY_DARK_THEME, config.name)
    }

    /**
     * Writes the key that pipSettingsFlow reads, but it only shows up in settings when remote
     * config has PiP enabled.
     */
    override fun pipEnabled(isEnabled: Boolean) = prefs.edit {
        putBoolean(PIP_SETTINGS_ENABLED_KEY, isEnabled)
    }

    companion object {
        private const val KEY_DARK_THEME = "dark_theme"
    }
}
