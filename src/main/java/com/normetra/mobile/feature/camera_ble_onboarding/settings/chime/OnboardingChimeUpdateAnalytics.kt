/*
 * Reports whether setting a chime type succeeded, with a reason string for failures.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.settings.chime

import com.normetra.mobile.data.repositories.settings.ChimeType

interface OnboardingChimeUpdateAnalytics {
  fun chimeTypeSetSuccess(chimeType: ChimeType)
  fun chimeTypeSetFailure(chimeType: ChimeType, reason: String)
}
