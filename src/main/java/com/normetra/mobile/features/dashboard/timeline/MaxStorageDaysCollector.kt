/*
 * Collects a nullable Int flow and stores each value as the events repository's maxStorageDays,
 * writing 0 when the value is null.
 */
package com.normetra.mobile.features.dashboard.timeline

import kotlinx.coroutines.flow.FlowCollector

internal class MaxStorageDaysCollector(
    private val model: TimelineViewModel
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        model.eventsRepository.maxStorageDays = value ?: 0
    }
}
