package com.normetra.mobile.data.network.sources.subscription_upsell

import com.normetra.mobile.network.apphubservice.responses.UpsellResponse

/**
 * Source of subscription upsell offers, kept as an interface so the remote one can be swapped.
 */
interface SubscriptionUpsellDataSource {

    /**
     * Get available upsells for given plan sku
     */
    suspend fun getUpsells(
        planSku: String,
        type: String?
    ): UpsellResponse
}
