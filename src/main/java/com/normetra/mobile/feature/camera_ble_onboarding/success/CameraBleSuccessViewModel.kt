/*
 * Builds a fixed success-screen state from the onboarding resource's text and image. It also
 * reports a view event to analytics and returns the camera id stored in the onboarding repository.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.success

import androidx.lifecycle.ViewModel
import com.normetra.mobile.data.repositories.settings.CameraBleId
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingRepository
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingResource

internal class CameraBleSuccessViewModel(
    private val analytics: CameraBleSuccessAnalytics,
    private val onboardingRepository: CameraBleOnboardingRepository,
    resource: CameraBleOnboardingResource,
) : ViewModel() {

    /**
     * The resource is read once, when the view model is created, and this state is not rebuilt
     * afterwards.
     */
    internal val uiState = UiState(
        label = resource.label,
        headline = resource.cameraInstallHeadline,
        image = resource.cameraInstallImage,
        voltageMessage = resource.cameraInstallSupportingText,
    )

    /**
     * Each call sends one success event, and nothing here stops repeated calls from sending more.
     */
    internal fun onViewed() {
        analytics.onSuccess()
    }

    internal fun getCameraBleId(): CameraBleId {
        // Throws IllegalStateException with this message if the repository holds no id, so callers
        // must ask only after onboarding has stored one.
        val deviceData = checkNotNull(onboardingRepository.cameraBleId) {
            "Device data is null, device data is expected to be non-null here."
        }

        return deviceData
    }
}
