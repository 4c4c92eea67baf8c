/*
 * Conditions that location details must meet before feedback is requested, each evaluated against
 * an injected clock.
 */
package com.normetra.mobile.analytics.qualtrics

import com.normetra.mobile.data.models.extensions.activatedTimestampInstant
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlin.time.Clock
import kotlin.time.toKotlinInstant

sealed interface FeedbackCondition {
    fun isMet(locationDetails: LocationDetails, clock: Clock): Boolean

    data class SubscriptionHasBeenActiveLongerThan(val days: Int) : FeedbackCondition {
        override fun isMet(locationDetails: LocationDetails, clock: Clock): Boolean {
            // A missing activation time, or one that throws while converting, counts as not met.
            val instant = try {
                locationDetails
                    .activatedTimestampInstant()
                    ?.toKotlinInstant()
                    ?: return false
            } catch (_: Exception) {
                return false
            }

            // Example: with days = 30, activation 31 whole days ago passes if the status is
            // active, while exactly 30 days does not.
            return (clock.now() - instant).inWholeDays > days && locationDetails.location.status?.isActive() == true
        }
    }

    data class AlarmIsDisarmed(
        val fromState: AlarmState?,
        val currentState: AlarmState?
    ) : FeedbackCondition {
        /**
         * Ignores the location and clock. It is met when the current state is OFF and the base
         * state of fromState is not OFF, which includes a null fromState.
         */
        override fun isMet(locationDetails: LocationDetails, clock: Clock): Boolean =
            fromState?.baseState != AlarmState.OFF && currentState == AlarmState.OFF
    }
}
