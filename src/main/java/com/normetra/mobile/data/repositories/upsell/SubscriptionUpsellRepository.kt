package com.normetra.mobile.data.repositories.upsell

import com.normetra.mobile.data.models.local.RemoteRepositoryResult
import com.normetra.mobile.data.models.local.UpsellResponseLocal
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import kotlinx.coroutines.flow.StateFlow

interface SubscriptionUpsellRepository {

    /**
     * Null until load has produced upsells for the location.
     */
    val locationUpsells: StateFlow<UpsellResponseLocal?>

    fun load()

    /** Fetches the upsells of [planSku] for one placement; a failure gives an Error result. */
    suspend fun getUpsells(planSku: String, type: UpsellType, forceRefresh: Boolean): RemoteRepositoryResult<UpsellResponseLocal>
}
