/*
 * Lists the three theme modes: fixed light, fixed dark, or following the system.
 */
package com.normetra.mobile.compose_ui.theme

enum class AppThemeConfig {
    LIGHT, DARK, FOLLOW_SYSTEM
}
