/*
 * Per-location operations for deciding whether an onboarding card shows, and for recording its
 * display and dismissal.
 */
package com.normetra.mobile.utils.preferences

import java.time.Instant

interface LocalOnboardingCardPreferences {

    suspend fun cardShouldShow(locationId: String): Boolean

    suspend fun onboardingCardDisplayed(locationId: String)

    suspend fun onboardingCardDismissed(locationId: String, instant: Instant)
}
