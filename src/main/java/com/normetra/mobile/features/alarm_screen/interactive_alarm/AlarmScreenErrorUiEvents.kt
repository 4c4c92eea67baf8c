/*
 * Holds one error-side UI flag, which is false unless set.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

data class AlarmScreenErrorUiEvents (
    val showBlockerDialog: Boolean = false
)
