/*
 * Exposes the repository's settings as UI state and turns each user choice into an analytics event
 * followed by a repository write. Every action sends its event before persisting. The updated
 * settings then arrive through the repository flow rather than being returned by these methods.
 */
package com.normetra.mobile.features.settings.app_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.data.repositories.AnalyticsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class AppSettingsViewModel(
    private val appSettingsRepository: AppSettingsRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {
    /**
     * WhileSubscribed() stops the upstream preference and app-op watchers once the last collector
     * leaves; AppSettings() is served until the first combined value arrives.
     */
    val appSettings: StateFlow<AppSettings> = appSettingsRepository.settings.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = AppSettings()
    )

    fun onScreenViewed() {
        analyticsRepository.send(AnalyticsEvent.App_Settings_Viewed)
    }

    fun pipEnabled(isEnabled: Boolean) {
        if (isEnabled) analyticsRepository.send(AnalyticsEvent.Settings_Picture_In_Picture_Enabled)
        else analyticsRepository.send(AnalyticsEvent.Settings_Picture_In_Picture_Disabled)
        appSettingsRepository.pipEnabled(isEnabled)
    }

    fun darkModeConfig(appThemeConfig: AppThemeConfig) {
        // The when covers every AppThemeConfig value, so adding a theme means adding an analytics
        // branch here.
        when (appThemeConfig) {
            AppThemeConfig.LIGHT -> analyticsRepository.send(AnalyticsEvent.App_Settings_Light_Appearance_Selected)
            AppThemeConfig.DARK -> analyticsRepository.send(AnalyticsEvent.App_Settings_Dark_Appearance_Selected)
            AppThemeConfig.FOLLOW_SYSTEM -> analyticsRepository.send(AnalyticsEvent.App_Settings_System_Appearance_Selected)
        }
        appSettingsRepository.setDarkThemeConfig(appThemeConfig)
    }
}
