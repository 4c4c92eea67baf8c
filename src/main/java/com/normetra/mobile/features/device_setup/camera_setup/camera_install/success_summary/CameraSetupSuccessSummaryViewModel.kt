/*
 * Builds the success screen's state once, when the ViewModel is constructed, from the camera
 * model, a display name and a flag. It also forwards the screen's view and close events to
 * whichever analytics implementation was injected. The two branches differ only in the headline:
 * for PbCameraModel.MOCKINGBIRD the name is formatted into the text, and for every other model the
 * name is ignored. Label, illustration and buttons come out the same either way. Because uiState
 * is a val, different inputs need a new ViewModel instance.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary

import androidx.lifecycle.ViewModel
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary.analytics.SuccessSummaryAnalytics
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.data.PbCameraModel

class CameraSetupSuccessSummaryViewModel(
    productResourceRepository: ProductResourceRepository,
    private val analytics: SuccessSummaryAnalytics,
    model: PbCameraModel,
    name: String,
    showSettingsButton: Boolean
) : ViewModel() {

    /**
     * Evaluated once at construction. For example, model MOCKINGBIRD with name "Porch" produces a
     * Formatted headline built from mockingbird_install_success and "Porch". Any other model gets
     * the plain camera_install_success resource.
     */
    internal val uiState: UiState = if (model == PbCameraModel.MOCKINGBIRD) {
        UiState(
            label = CharSequenceHolder.Resource(model.toSensorType().getSS3Name(false)),
            headline = CharSequenceHolder.Formatted(
                R.string.mockingbird_install_success,
                name
            ),
            illustration = productResourceRepository.getCameraInstalledImage(model),
            primaryButton = CharSequenceHolder.Resource(R.string.button_text_done),
            secondaryButton = if (showSettingsButton) {
                // The secondary button is present only when showSettingsButton is true. Otherwise
                // it is null, which UiState allows because the field is nullable.
                CharSequenceHolder.Resource(R.string.customize_settings)
            } else {
                null
            }
        )
    } else {
        UiState(
            label = CharSequenceHolder.Resource(model.toSensorType().getSS3Name(false)),
            headline = CharSequenceHolder.Resource(R.string.camera_install_success),
            illustration = productResourceRepository.getCameraInstalledImage(model),
            primaryButton = CharSequenceHolder.Resource(R.string.button_text_done),
            secondaryButton = if (showSettingsButton) {
                CharSequenceHolder.Resource(R.string.customize_settings)
            } else {
                null
            }
        )
    }

    /**
     * Both methods only delegate, so the event that is sent depends on which
     * SuccessSummaryAnalytics implementation the caller supplied.
     */
    internal fun onViewed() = analytics.onViewed()
    internal fun onCloseClicked() = analytics.onCloseClicked()
}
