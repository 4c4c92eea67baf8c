/*
 * Cold Flow that maps a nullable LocationDetails source to recording storage days through
 * StorageDaysCollector. Null details or a missing nested field emit null.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StorageDaysFlow(
    private val source: Flow<LocationDetails?>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect(StorageDaysCollector(collector))
    }
}
