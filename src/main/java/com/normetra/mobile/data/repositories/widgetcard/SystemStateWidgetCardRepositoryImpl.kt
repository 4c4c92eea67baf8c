/*
 * Decides whether to show the system state widget onboarding card for a location, and records when
 * it is shown or dismissed. Eligibility requires pinning support, no widget already bound to the
 * location, the ARM_DISARM remote-control feature and a timing rule read from the armingWidgetCard
 * preferences. cardShown and dialogShown write under the same key that timeToShowCard reads.
 */
package com.normetra.mobile.data.repositories.widgetcard

import com.normetra.mobile.features.dashboard.onboarding_prompt.onboardingCardDisplayed
import com.normetra.mobile.features.dashboard.onboarding_prompt.onboardingCardDismissed
import com.normetra.mobile.network.yodaservice.enums.RemoteControl
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.UserPreferenceKey
import com.normetra.mobile.preferences.UserPreferenceType
import java.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.toKotlinInstant

/**
 * The clock defaults to system UTC; injecting a fixed Clock makes both the stored dismissal
 * instant and the timing check deterministic.
 */
class SystemStateWidgetCardRepositoryImpl(
    private val userPreferences: AndroidUserPreferences,
    private val clock: Clock = Clock.systemUTC(),
    private val deviceSupportsWidgetPinningUseCase: DeviceSupportsWidgetPinningUseCase,
    private val hasSystemStateWidgetInSidUseCase: HasSystemStateWidgetInSidUseCase,
) : SystemStateWidgetCardRepository {

    private val prefsKey: UserPreferenceType.OnboardingCard =
        UserPreferenceKey.armingWidgetCard

    /**
     * Should the card be displayed based on the conditions?
     */
    override fun checkCardEligibility(locationDetails: LocationDetails): Boolean {
        // All conditions are evaluated up front, without short-circuiting
        val deviceCanPinWidget = deviceSupportsWidgetPinningUseCase()
        val alreadyHasSystemStateWidget = hasSystemStateWidgetInSidUseCase(locationDetails.location.locationId)
        val hasArmAndDisarmAbility =
            locationDetails.location.subscriptionFeatures.remoteControl.contains(RemoteControl.ARM_DISARM)
        val timeToShowCard = timeToShowCard(locationDetails)

        return deviceCanPinWidget && !alreadyHasSystemStateWidget && hasArmAndDisarmAbility && timeToShowCard
    }

    /**
     * Held in memory per instance, so only the first cardShown call can record anything; if that
     * first call has a null id, later calls with a real id still store nothing.
     */
    private var isCardShown = false

    override fun cardShown(locationId: String?) {
        if (!isCardShown) {
            isCardShown = true
            locationId?.let {
                userPreferences.onboardingCardDisplayed(locationId, prefsKey)
            }
        }
    }

    /**
     * Stores the current clock instant as the dismissal time of the card
     */
    override fun dialogShown(locationId: String?) {
        // A null id records nothing, and with no once-only guard every call passes a fresh
        // instant.
        locationId?.let {
            userPreferences.onboardingCardDismissed(locationId, prefsKey, clock.instant())
        }
    }

    @OptIn(ExperimentalTime::class)
    private fun timeToShowCard(locationDetails: LocationDetails): Boolean {
        // Reads the same injected clock as dialogShown and converts the instant to a Kotlin
        // Instant for the preference check.
        val currentInstant = java.time.Instant.now(clock)
        val onboardingCardUserPrefs =
            userPreferences.onboardingCardPreferences(locationDetails.location.locationId)
        return onboardingCardUserPrefs.read(prefsKey)
            .shouldShowWithInstant(currentInstant.toKotlinInstant())
    }
}
