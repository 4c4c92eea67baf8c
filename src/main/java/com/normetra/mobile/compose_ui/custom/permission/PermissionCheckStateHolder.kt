/*
 * Holds the observable permission-check state, which starts in Checking; module code writes it,
 * while outside callers can only read currentState.
 */
package com.normetra.mobile.compose_ui.custom.permission

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

class PermissionCheckStateHolder {
    internal val state: MutableState<PermissionCheckState> =
        mutableStateOf(PermissionCheckState.Checking())
    val currentState: State<PermissionCheckState> = state


    /**
     * Restarts the check and marks it as a retry after the rationale was shown.
     */
    fun retry() {
        state.value = PermissionCheckState.Checking(isRationaleRetry = true)
    }
}
