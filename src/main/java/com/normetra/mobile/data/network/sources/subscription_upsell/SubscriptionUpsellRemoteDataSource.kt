/*
 * Implements the upsell source by delegating straight to the REST service, with no caching or
 * thread switching.
 */
package com.normetra.mobile.data.network.sources.subscription_upsell

import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.responses.UpsellResponse

class SubscriptionUpsellRemoteDataSource(
    private val restService: SsAppHubRestService
) : SubscriptionUpsellDataSource {

    /**
     * A null type is forwarded as is.
     */
    override suspend fun getUpsells(planSku: String, type: String?): UpsellResponse =
        restService.getUpsells(planSku, type)
}
