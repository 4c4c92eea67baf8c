/*
 * Caches the billing details for the current location in a state flow. getBillingDetails fetches
 * them from the REST service and publishes them, and a coroutine started at construction resets
 * the cache to null whenever the location ID changes.
 */
package com.normetra.mobile.data.repositories.billing

import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.BillingDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

class BillingDetailsRepositoryImpl(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val restClient: NormeTraRestService,
    externalScope: CoroutineScope
) : BillingDetailsRepository {

    /**
     * Null means nothing has been fetched for the current location. Only getBillingDetails sets a
     * non-null value.
     */
    private val _billingDetails: MutableStateFlow<BillingDetails?> = MutableStateFlow(null)
    override val billingDetails: StateFlow<BillingDetails?> = _billingDetails.asStateFlow()

    init {
        // Watch for location changes and clear cached billing details when location changes
        externalScope.launch {
            // distinctUntilChanged stops repeated emissions of the same location ID from clearing
            // the cache. A null location maps to a null ID, which counts as a change.
            locationDetailsRepository.currentLocationFlow
                .map { it?.location?.locationId }
                .distinctUntilChanged()
                .collect { locationId ->
                    Timber.d("Location ID changed to $locationId, resetting cached billing details")
                    _billingDetails.value = null
                }
        }
    }

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun getBillingDetails(): BillingDetails {
        // A null first location, or a flow that completes empty, throws IllegalStateException
        // before any network call.
        val locationId = checkNotNull(locationDetailsRepository.currentLocationFlow.firstOrNull()) {
            "getBillingDetails() - currentLocationDetails is null"
        }.location.locationId

        val billingDetails = restClient.getBillingDetails(locationId)

        // Set only after the fetch returns, so an exception leaves the previous value in place.
        _billingDetails.value = billingDetails

        return billingDetails
    }
}
