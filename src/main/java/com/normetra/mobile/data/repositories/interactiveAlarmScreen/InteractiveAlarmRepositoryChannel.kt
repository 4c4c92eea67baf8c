/*
 * Contract for passing UpdateFlowLocal values from send callers to consumerFlow collectors.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlinx.coroutines.flow.Flow

interface InteractiveAlarmRepositoryChannel {
    val consumerFlow: Flow<UpdateFlowLocal>

    suspend fun send(update: UpdateFlowLocal)
}
