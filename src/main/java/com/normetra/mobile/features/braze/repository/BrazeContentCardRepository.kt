/*
 * Exposes content cards as four observable lists and offers a suspending refresh. It also reports
 * custom events and, by card id, clicks, impressions and dismissals.
 */
package com.normetra.mobile.features.braze.repository

import kotlinx.coroutines.flow.Flow
import org.json.JSONException

interface BrazeContentCardRepository {
    val onboardingCards: Flow<List<BrazeContentCard>>
    val dashboardBanners: Flow<List<BrazeContentCard>>
    val inboxMessages: Flow<List<BrazeContentCard>>
    val promotions: Flow<List<BrazePromotionCard>>

    suspend fun refresh()

    @Throws(JSONException::class)
    fun log(eventName: String, properties: Map<String, Any>? = null)
    fun logImpression(cardId: String)
    fun logClick(cardId: String)
    fun logDismissed(cardId: String)
}
