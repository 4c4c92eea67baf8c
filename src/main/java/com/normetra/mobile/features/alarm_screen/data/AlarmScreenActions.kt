/*
 * Describes one alarm screen action button: its label, an optional duration, a suspending click
 * handler that returns a Boolean, and the dialog it opens.
 */
package com.normetra.mobile.features.alarm_screen.data

import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType
import java.time.Duration

data class AlarmScreenActions(
    val text: String,
    val duration: Duration? = null,
    val onClick: suspend () -> Boolean,
    val isAgentButtonEnabled: Boolean = true,
    val dialogType: AlarmScreenDialogType = AlarmScreenDialogType.None,
)
