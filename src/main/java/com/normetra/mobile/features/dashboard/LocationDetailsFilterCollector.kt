package com.normetra.mobile.features.dashboard

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only events whose sid equals the selected location's locationId. When selectedLocation
 * or its location is null, the right side is null, so only events with a null sid pass.
 */
class LocationDetailsFilterCollector<T> (private val
                                         downStream: FlowCollector<SocketLinkEvent.Standard>,
                                         private val
                                         selectedLocation: LocationDetails?):
    FlowCollector<SocketLinkEvent.Standard> {

    override suspend fun emit(value: SocketLinkEvent.Standard) {
        //if the sid of the event matches the locationId of the selected LocationDetails,
        //send it to those downstream from us
        if( value.event.sid == selectedLocation?.location?.locationId) {
            downStream.emit(value)
        }
    }
}
