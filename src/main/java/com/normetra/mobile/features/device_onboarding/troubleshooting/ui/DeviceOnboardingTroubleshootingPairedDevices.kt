/*
 * A serializable object with no data, so the whole app shares one instance.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import kotlinx.serialization.Serializable

@Serializable
internal object DeviceOnboardingTroubleshootingPairedDevices
