package com.normetra.mobile.features.dashboard

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lazily wraps upstream: nothing is filtered until collect is called. selectedLocation is fixed at
 * construction, so choosing another location needs a new instance.
 */
class LocationDetailsFilterFlow(
    private val upstream: Flow<SocketLinkEvent.Standard>,
    private val selectedLocation: LocationDetails?,
) : Flow<SocketLinkEvent.Standard> {
    /**
     * Each collect starts a fresh upstream collection, so two collectors each receive their own
     * filtered copy.
     */
    override suspend fun collect(collector: FlowCollector<SocketLinkEvent.Standard>) {
        //take in a Flow<SocketLinkEvent.Standard> from `upstream`
        //and filter them so that we only emit events which belong to the location
        //selected in `selectedLocation`
        upstream.collect(LocationDetailsFilterCollector<SocketLinkEvent.Standard>(
            collector,
            selectedLocation = selectedLocation
        ))
    }
}
