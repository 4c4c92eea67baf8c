/*
 * Holds the three texts of the dialog, each defaulting to empty.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

data class AlarmScreenDispatchFailedUiState(
    val headline: CharSequence = "",
    val body: CharSequence = "",
    val buttonText: CharSequence = ""
)
