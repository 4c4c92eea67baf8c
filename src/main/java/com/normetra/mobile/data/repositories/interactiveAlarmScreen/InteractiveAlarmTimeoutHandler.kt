/*
 * Contract for scheduling a task after alarm timeouts, driven by each new alarm state.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlin.coroutines.CoroutineContext

interface InteractiveAlarmTimeoutHandler {
    fun setTimeouts(
        state: InteractiveAlarmState,
        parentContext: CoroutineContext,
        task: suspend () -> Unit
    )
}
