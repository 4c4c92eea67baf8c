package com.normetra.mobile.data.repositories.upsell

import com.normetra.mobile.data.models.local.UpsellResponseLocal
import kotlinx.coroutines.flow.StateFlow

interface SubscriptionUpsellRepository {

    /**
     * Null until load has produced upsells for the location.
     */
    val locationUpsells: StateFlow<UpsellResponseLocal?>

    fun load()
}
