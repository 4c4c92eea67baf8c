package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.FlowCollector

// Maps location details to the camera recording storage days, or null if unknown
internal class StorageDaysCollector(
    private val collector: FlowCollector<Int?>
) : FlowCollector<LocationDetails?> {

    /**
     * Any null link in the chain, including a null details value, emits null rather than throwing,
     * so downstream must handle null.
     */
    override suspend fun emit(value: LocationDetails?) {
        collector.emit(value?.location?.subscriptionFeatures?.cameraFeatures?.recordingStorageDays)
    }
}
