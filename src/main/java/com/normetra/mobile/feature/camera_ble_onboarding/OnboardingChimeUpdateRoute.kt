/*
 * Serializable route; serial is required, and uuid has no default, so callers must pass it,
 * possibly null.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingChimeUpdateRoute(val uuid: String?, val serial: String)
