/*
 * Maps promotion screen, view and action-tap callbacks to analytics events sent through the
 * injected repository; each promotion event carries its id and title.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.braze.BrazeAnalytics

class BrazeAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository
) : BrazeAnalytics {

    /**
     * Shared keys make viewed and tapped events report id and title under the same names.
     */
    companion object {
        private const val PARAM_ID = "id"
        private const val PARAM_TITLE = "title"
    }

    override fun promotionsScreenViewed() =
        analyticsRepository.send(AnalyticsEvent.Hamburger_Promotions)

    override fun promotionViewed(id: String, title: String) = analyticsRepository
        .send(AnalyticsEvent.Promotion_Viewed, PARAM_ID to id, PARAM_TITLE to title)

    override fun promotionActionClicked(id: String, title: String) = analyticsRepository
        .send(AnalyticsEvent.Promotion_Action_Tapped, PARAM_ID to id, PARAM_TITLE to title)

}
