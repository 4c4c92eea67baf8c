/*
 * Tracks an action request as idle, loading, or failed; a failure carries its dialog type and a
 * retry callback.
 */
package com.normetra.mobile.features.alarm_screen.commons

import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType

sealed class ActionRequestState {

    object Idle : ActionRequestState()

    object Loading : ActionRequestState()
    data class Failure(val type: AlarmScreenDialogType, val retry: () -> Unit) : ActionRequestState()
}
