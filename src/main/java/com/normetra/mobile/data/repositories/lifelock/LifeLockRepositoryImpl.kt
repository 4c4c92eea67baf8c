/*
 * Decides whether to show the offer card for a location and records its shown or dismissed status
 * in user preferences. checkOfferEligibility must run first: it remembers the location id only
 * when the location passes the country, PIN-unlock and SS3 check, the 14-day usage window and the
 * stored card status. offerShown and offerDismissed then write for that remembered id and do
 * nothing after a failed check. The isOfferShown flag lets offerShown write at most once per
 * instance.
 */
package com.normetra.mobile.data.repositories.lifelock

import com.normetra.mobile.data.models.extensions.activatedTimestamp
import com.normetra.mobile.data.models.extensions.isPinUnlocked
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.features.dashboard.onboarding_prompt.onboardingCardDismissed
import com.normetra.mobile.features.dashboard.onboarding_prompt.onboardingCardDisplayed
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.UserPreferenceKey
import com.normetra.mobile.preferences.UserPreferenceType
import java.time.Clock
import java.time.Duration
import java.time.Instant
import kotlin.time.toKotlinInstant
import timber.log.Timber

/**
 * LifelockRepository implementation to handle the logic around the offer card display.
 */
class LifeLockRepositoryImpl internal constructor(
    private val userPreferences: AndroidUserPreferences,
    private val clock: Clock = Clock.systemUTC(),
) : LifeLockRepository {

    /**
     * Set by a passing check and cleared by a failing one; while null, offerShown and
     * offerDismissed write nothing.
     */
    private var locationId: String? = null
    /**
     * Never reset, and set even when no location id is remembered, so later offerShown calls on
     * this instance write nothing.
     */
    private var isOfferShown: Boolean = false
    private val prefsKey = UserPreferenceKey.lifelockOfferCard

    override fun checkOfferEligibility(locationDetails: LocationDetails): Boolean {
        // For true we need the location to be
        // in the US, PIN Unlocked, SS3
        if (!isEligibleLocation(locationDetails)) {
            Timber.d("Location not eligible")
            locationId = null
            return false
        }
        // Minimum usage duration
        if (!timeToShowOffer(locationDetails)) {
            Timber.d("Time not eligible")
            locationId = null
            return false
        }
        // Remembered only after both checks pass.
        locationId = locationDetails.location.locationId
        return true
    }

    override fun offerShown() {
        // makes this method idempotent so we do not need to keep track
        if (isOfferShown.not()) {
            isOfferShown = true
            locationId?.let {
                userPreferences.onboardingCardDisplayed(it, prefsKey)
            }
        }
    }

    override fun offerDismissed() {
        // The dismissal instant comes from the injected clock, which defaults to system UTC.
        locationId?.let { userPreferences.onboardingCardDismissed(it, prefsKey, clock.instant()) }
    }

    private fun isEligibleLocation(locationDetails: LocationDetails): Boolean {
        val isPinUnlocked = locationDetails.isPinUnlocked()
        val ss3 = locationDetails.isSS3()
        // A null address makes the comparison false, so the location is ineligible.
        return locationDetails.location.address?.country == SsCountry.US &&
                isPinUnlocked &&
                ss3
    }

    private fun timeToShowOffer(locationDetails: LocationDetails): Boolean {
        val now = Instant.now(clock)
        val activatedTimestamp = locationDetails.activatedTimestamp()
        // The timestamp is read as epoch seconds: activated at 1,000,000 s, the offer stays
        // blocked until 2,209,600 s.
        val locationUtcActivatedTimestamp = Instant.ofEpochSecond(activatedTimestamp)
        // Compares the Epoch times of current time in UTC and 14 days after the activatedTimestamp
        if (now.isBefore(locationUtcActivatedTimestamp.plus(MINIMUM_USAGE_DURATION))) {
            return false
        }
        // Past the usage window, the stored per-location card status decides, given the current
        // instant.
        val status = userPreferences
            .onboardingCardPreferences(locationDetails.location.locationId)
            .read(prefsKey)
        return status.shouldShowWithInstant(now.toKotlinInstant())
    }

    companion object {
        /**
         * 14 days is 1,209,600 seconds.
         */
        private val MINIMUM_USAGE_DURATION = Duration.ofDays(14L)
    }
}
