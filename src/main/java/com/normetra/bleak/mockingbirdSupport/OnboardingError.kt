/*
 * Closed set of onboarding failures: a reported status error, or any Throwable wrapped as
 * BleakError.
 */
package com.normetra.bleak.mockingbirdSupport

sealed interface OnboardingError {
  data class OnboardingFailed(val onboardingStatusError: OnboardingStatusError) : OnboardingError
  data class BleakError(val e: Throwable) : OnboardingError
}
