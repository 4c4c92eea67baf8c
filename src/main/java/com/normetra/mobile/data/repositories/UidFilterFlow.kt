/*
 * Passes upstream uids on and rechecks the repository's stored uid for each value, so once a uid
 * is registered, any different uid is dropped until that uid is removed.
 */
package com.normetra.mobile.data.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UidFilterFlow(
    private val upstream: Flow<String>,
    private val repository: SsPushNotificationsRepository
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { uidFromLiveData ->
            val registeredUid = repository.registeredUid

            // Pass any uid while none is registered, otherwise only the registered one.
            if (registeredUid == null || registeredUid == uidFromLiveData) {
                collector.emit(uidFromLiveData)
            }
        }
    }
}
