/*
 * A serializable object with no fields, so every reference is the same instance.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import kotlinx.serialization.Serializable

@Serializable
internal object DeviceOnboardingTroubleshootingNoDevices
