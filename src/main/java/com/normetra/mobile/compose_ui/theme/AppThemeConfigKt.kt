/*
 * Toggles between LIGHT and DARK, and leaves FOLLOW_SYSTEM unchanged when switched.
 */
package com.normetra.mobile.compose_ui.theme

fun AppThemeConfig.switchTheme(): AppThemeConfig = when (this) {
    AppThemeConfig.LIGHT -> AppThemeConfig.DARK
    AppThemeConfig.DARK -> AppThemeConfig.LIGHT
    AppThemeConfig.FOLLOW_SYSTEM -> AppThemeConfig.FOLLOW_SYSTEM
}
