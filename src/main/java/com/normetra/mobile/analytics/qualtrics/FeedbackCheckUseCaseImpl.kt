/*
 * Decides whether to show a feedback survey. It checks the type's remote-config switch, then reads
 * the current location details, and returns the type's intercept only when every condition passes.
 */
package com.normetra.mobile.analytics.qualtrics

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import kotlinx.coroutines.flow.firstOrNull
import kotlin.time.Clock

class FeedbackCheckUseCaseImpl(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val clock: Clock = Clock.System
) : FeedbackCheckUseCase {

    override suspend operator fun invoke(feedbackType: FeedbackType): FeedbackIntercept? {
        if (!remoteConfigRepository.isSurveyEnabled(feedbackType)) return null

        val locationDetails = locationDetailsRepository
            .currentLocationFlow
            .firstOrNull() ?: return null

        // all returns true for an empty list, so a type with no conditions always yields its
        // intercept once enabled and a location exists.
        return if (feedbackType.conditions.all { it.isMet(locationDetails, clock) }) {
            feedbackType.intercept
        } else {
            null
        }
    }
}
