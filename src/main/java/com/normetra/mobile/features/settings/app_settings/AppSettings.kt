/*
 * Bundles the theme config and PipSettings, defaulting to LIGHT and PipSettings.Unavailable when
 * not given.
 */
package com.normetra.mobile.features.settings.app_settings

import com.normetra.mobile.compose_ui.theme.AppThemeConfig

data class AppSettings(
    val appThemeConfig: AppThemeConfig = AppThemeConfig.LIGHT,
    val pipSettings: PipSettings = PipSettings.Unavailable
)
