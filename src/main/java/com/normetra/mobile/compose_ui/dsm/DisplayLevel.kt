/*
 * Grades a message's severity and maps each grade to a theme text color and to an optional POI
 * icon drawable resource.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

enum class DisplayLevel {
    NONE,
    INFO,
    WARNING,
    ALERT;
    companion object {
        /**
         * Marked composable because it reads SsTheme.colors, so it can only be called during
         * composition; WARNING and ALERT share the error color, and NONE reaches else and gets
         * textPrimary.
         */
        @Composable
        fun getTextColor(displayLevel: DisplayLevel): Color =
            when (displayLevel) {
                INFO -> SsTheme.colors.textInfo
                WARNING, ALERT -> SsTheme.colors.textError
                else -> SsTheme.colors.textPrimary
            }
        /**
         * Not composable, so it works outside composition; returns a drawable resource id, and
         * NONE falls to else and yields null.
         */
        fun getPOIDrawable(displayLevel: DisplayLevel): Int? = when (displayLevel) {
            INFO -> R.drawable.ic_poi_icon_info_12dp
            WARNING -> R.drawable.ic_poi_icon_warning_12dp
            ALERT -> R.drawable.ic_poi_icon_alert_12dp
            else -> null
        }
    }
}
