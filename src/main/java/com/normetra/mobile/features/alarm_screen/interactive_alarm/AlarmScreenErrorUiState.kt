/*
 * Headline, body and button text for an error dialog, each empty by default.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

data class AlarmScreenErrorUiState(
    val headline: CharSequence = "",
    val body: CharSequence = "",
    val buttonText: CharSequence = ""
)
