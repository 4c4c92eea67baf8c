package com.normetra.mobile.features.dashboard.timeline

import kotlinx.coroutines.flow.FlowCollector

/** Emits the size of each incoming list. */
internal class ListSizeCollector(private val collector: FlowCollector<Int>) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        // Counts elements only; nulls inside the list are counted too, and an empty list emits 0.
        collector.emit(value.size)
    }
}
