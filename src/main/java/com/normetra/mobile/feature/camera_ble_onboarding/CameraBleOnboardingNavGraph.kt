package com.normetra.mobile.feature.camera_ble_onboarding

import kotlinx.serialization.Serializable

/**
 * Serializable so it can act as a route key; a data object gives one instance with a readable
 * toString.
 */
@Serializable
public data object CameraBleOnboardingNavGraph
