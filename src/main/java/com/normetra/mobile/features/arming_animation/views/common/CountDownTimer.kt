/*
 * Formats a duration as a zero-padded minutes:seconds countdown.
 */
package com.normetra.mobile.features.arming_animation.views.common

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.theme.DisplayText
import java.util.Locale
import kotlin.time.Duration

@Composable
fun CountdownTimer(duration: Duration) {
    val minutes = duration.inWholeMinutes
    // For 125 seconds this gives 2 and 5, shown as 02:05; minutes are not capped at 59.
    val seconds = duration.inWholeSeconds % 60
    DisplayText(String.format(Locale.US, "%02d:%02d", minutes, seconds))
}
