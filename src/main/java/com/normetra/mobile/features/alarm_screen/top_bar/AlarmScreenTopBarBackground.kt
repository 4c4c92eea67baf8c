/*
 * Picks the top bar's background style: Alert or Dismiss.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import androidx.annotation.Keep

@Keep
enum class AlarmScreenTopBarBackground {
    Alert,

    Dismiss
}
