package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.apphubservice.responses.SubscriptionSuspension
import java.time.Instant

/**
 * Data class representing a Cache Entry.
 */
internal data class CacheEntry(
    val subscriptionSuspension: SubscriptionSuspension?,
    val cacheTime: Instant
)
