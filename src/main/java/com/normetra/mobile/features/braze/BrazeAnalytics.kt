package com.normetra.mobile.features.braze

/**
 * Analytics logging for Braze promotions.
 */
internal interface BrazeAnalytics {
    /** Log that a promotions screen was shown to the user. */
    fun promotionsScreenViewed()

    /** Log that a promotion card became visible to the user. */
    fun promotionViewed(id: String, title: String)

    /** Log that the user clicked the CTA button on a promotion card. */
    fun promotionActionClicked(id: String, title: String)
}
