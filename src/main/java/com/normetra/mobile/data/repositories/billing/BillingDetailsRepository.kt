package com.normetra.mobile.data.repositories.billing

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.common.BillingDetails
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException

/**
 * billingDetails is null until the first successful fetch and is reset to null whenever the
 * current location changes.
 */
interface BillingDetailsRepository {
    /**
     * Observe the latest fetched [BillingDetails].
     */
    val billingDetails: StateFlow<BillingDetails?>

    /**
     * Fetch the billing details from network and update [billingDetails].
     */
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun getBillingDetails(): BillingDetails
}
