/*
 * Acts as a DisposableEffect cleanup that sets the shared action-request state back to Idle when
 * the effect leaves composition or its keys change.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.normetra.mobile.features.alarm_screen.commons.ActionRequestState

internal class ResetActionResultOnDispose(
    private val alarmActionResultState: MutableState<ActionRequestState>,
) : DisposableEffectResult {
    override fun dispose() {
        alarmActionResultState.value = ActionRequestState.Idle
    }
}
