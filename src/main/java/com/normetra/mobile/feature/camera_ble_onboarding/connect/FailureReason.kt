/*
 * Closed set of reasons held by ConnectStep.Failure; SetupFailure and Disconnect carry a nullable
 * error, which defaults to null only for Disconnect.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.normetra.bleak.mockingbirdSupport.OnboardingError

sealed interface FailureReason {
    data object FetchTokenFailure : FailureReason
    data class SetupFailure(val error: OnboardingError?) : FailureReason
    data class Disconnect(val error: Throwable? = null) : FailureReason
    data object VoltageError : FailureReason
}
