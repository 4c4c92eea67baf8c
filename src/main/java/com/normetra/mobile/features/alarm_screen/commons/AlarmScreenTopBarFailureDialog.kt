/*
 * Renders the dialog that matches an action request's state: a busy dialog while loading, failure
 * dialogs with a retry action when failed, and nothing when idle.
 */
package com.normetra.mobile.features.alarm_screen.commons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.normetra.mobile.features.alarm_screen.dialogs.AlarmScreenActionSignalFailureDialogs
import com.normetra.mobile.features.message_center.BusyDialog

@Composable
fun AlarmScreenTopBarFailureDialogs(
    state: ActionRequestState,
    onDismissRequest: () -> Unit
) {
    // On failure, retry is the primary action and dismissal the secondary one; the retry lambda is
    // remembered per state, so recompositions keep one instance until the state changes.
    when (state) {
        is ActionRequestState.Failure ->
            AlarmScreenActionSignalFailureDialogs(
                signalTypes = state.type,
                primaryOnClick = remember(state) { { state.retry() } },
                onDismissRequest = onDismissRequest,
                secondaryOnClick = onDismissRequest
            )
        ActionRequestState.Loading -> BusyDialog()
        ActionRequestState.Idle -> Unit
    }
}
