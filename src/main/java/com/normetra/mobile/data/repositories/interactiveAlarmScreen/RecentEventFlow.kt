/*
 * Wraps an upstream flow of standard events so that collecting it yields only recent events, as
 * judged by RecentEventCollector.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentEventFlow(
    private val upstream: Flow<SocketLinkEvent.Standard>,
    private val repository: InteractiveAlarmExperienceRepositoryImpl
) : Flow<SocketLinkEvent.Standard> {

    override suspend fun collect(collector: FlowCollector<SocketLinkEvent.Standard>) {
        // Each collect call builds a new filter around the caller's collector.
        upstream.collect(RecentEventCollector(collector, repository))
    }
}
