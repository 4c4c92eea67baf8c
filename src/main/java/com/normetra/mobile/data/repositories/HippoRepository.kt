package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.yodaservice.common.SsUser

/**
 * Interface for logic of Hippo gateway
 */
interface HippoRepository {

    /**
     * Suspends while eligibility for the given user is resolved.
     */
    suspend fun checkOfferEligibility(user: SsUser): Boolean

    fun offerShown()

    fun offerDismissed()
}
