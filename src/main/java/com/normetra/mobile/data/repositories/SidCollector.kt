package com.normetra.mobile.data.repositories

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that updates the sid then invokes [SsEventsRepository.reset].
 */
private class SidCollector(
    private val repository: SsEventsRepository
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // The sid is stored before reset runs, so the reset already sees the new value.
        repository.mSid = value
        repository.reset()
    }
}
