/*
 * Decides whether an onboarding checklist card should appear for a location, and records its
 * display and dismissal in user preferences. checkCardEligibility must run first. It refreshes the
 * checklist, then applies list eligibility, a 90-day activation window and a stored schedule, runs
 * the completion use case and checks again. Only on success does it remember the location id,
 * which cardShown and cardDismissed write against.
 */
package com.normetra.mobile.data.repositories.checklist

import com.normetra.mobile.data.models.extensions.activatedTimestampInstant
import com.normetra.mobile.features.dashboard.onboarding_prompt.onboardingCardDismissed
import com.normetra.mobile.features.dashboard.onboarding_prompt.onboardingCardDisplayed
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.UserPreferenceType
import com.normetra.mobile.preferences.model.ChecklistItem
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.time.toKotlinInstant
import timber.log.Timber

abstract class BaseChecklistCardRepository<Item : ChecklistItem>(
    private val userPreferences: AndroidUserPreferences,
    private val checklistRepository: ChecklistRepository<Item>,
    private val checklistCompletionUseCase: ChecklistCompletionUseCase<Item>,
    private val clock: Clock = Clock.systemUTC()
) : ChecklistCardRepository<Item> {

    /**
     * Set by the first cardShown call and never cleared. If no location is remembered at that
     * moment, nothing is recorded then or on any later call.
     */
    private var isOfferShown = false

    /**
     * Null after any failed check, which makes cardShown and cardDismissed write nothing.
     */
    private var locationId: String? = null

    abstract val prefsKey: UserPreferenceType.OnboardingCard

    override fun cardShown() {
        if (!isOfferShown) {
            isOfferShown = true
            locationId?.also { locationId ->
                userPreferences.onboardingCardDisplayed(locationId, prefsKey)
            }
        }
    }

    override fun cardDismissed() {
        // There is no once-only guard here, so each call writes a dismissal stamped with the
        // clock's current instant.
        locationId?.also { locationId ->
            userPreferences.onboardingCardDismissed(locationId, prefsKey, clock.instant())
        }
    }

    private suspend fun eligibleToShowCard(): Boolean {
        if (!checklistRepository.isListEligible()) return false
        // Reads the current item values without refreshing them. An empty list yields false.
        return checklistRepository.checklistItems.value.any { item -> !item.isCompleted }
    }

    private fun isUserInActivationWindow(locationDetails: LocationDetails): Boolean {
        val cutoffWindowDays = 90L
        val activatedTimestamp = locationDetails.activatedTimestampInstant() ?: return false
        val now = Instant.now(clock)
        // DAYS.between counts whole days, so an activation 90 days and 23 hours ago passes and one
        // 91 days ago fails.
        return ChronoUnit.DAYS.between(activatedTimestamp, now) <= cutoffWindowDays
    }

    private fun timeToShowCard(locationDetails: LocationDetails): Boolean {
        val now = Instant.now(clock)
        return userPreferences
            .onboardingCardPreferences(locationDetails.location.locationId)
            .read(prefsKey)
            .shouldShowWithInstant(now.toKotlinInstant())
    }

    override suspend fun checkCardEligibility(locationDetails: LocationDetails): Boolean {
        // refresh items before reading
        checklistRepository.refreshItems()

        if (!eligibleToShowCard()) {
            Timber.d("Location not eligible")
            locationId = null
            return false
        }

        if (!isUserInActivationWindow(locationDetails)) {
            Timber.d("User not created in last 90 days")
            locationId = null
            return false
        }

        if (!timeToShowCard(locationDetails)) {
            Timber.d("Time not eligible")
            locationId = null
            return false
        }

        // Run the completion use case, then check eligibility again.
        checklistCompletionUseCase.invoke()

        // This check reads the items after the use case has run, so a checklist that is fully
        // completed by then hides the card.
        if (!eligibleToShowCard()) {
            Timber.d("Location not eligible after use case check")
            locationId = null
            return false
        }

        locationId = locationDetails.location.locationId
        return true
    }
}
