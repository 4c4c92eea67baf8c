/*
 * Shows the outdoor camera limits Compose screen inside a camera settings fragment and connects
 * its callbacks to navigation and the shared view model. Asking for the AI quality assurance
 * screen opens the opt-in fragment with the Onboarding usage type. Both a plain back press and
 * discarding unsaved changes call resetSelectedCamera before leaving.
 */
package com.normetra.mobile.features.settings.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits.OutdoorCameraLimitsScreen
import com.normetra.mobile.features.settings.monitoring.AiQaOptInUsageType
import com.normetra.mobile.utils.NavigationUtils

class CameraSettingOutdoorCameraLimitFragment : CameraSettingsFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideToolbarWhileStarted()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SsTheme {
                // Each screen callback runs here in the fragment, so it can reach navController
                // and mViewModel.
                OutdoorCameraLimitsScreen(
                    showQaAiScreen = {
                        navController.navigate(
                            R.id.cameraSettingQualityAssuranceOptInFragment,
                            bundleOf(CameraSettingQualityAssuranceOptInFragment.ARG_USAGE_TYPE to AiQaOptInUsageType.Onboarding),
                            NavigationUtils.defaultNavOptions()
                        )
                    },
                    onBackClick = {
                        mViewModel.resetSelectedCamera()
                        onBackPressClick()
                    },
                    onUnsavedChanges = {
                        showUnsavedSettingsDialog { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            // Resetting before the pop clears the camera choice whichever way the
                            // screen closes.
                            mViewModel.resetSelectedCamera()
                            // popBackStack returns false when there is no earlier destination, so
                            // the activity is finished instead.
                            if (navController.popBackStack().not()) {
                                requireActivity().finish()
                            }
                        }
                    }
                )
            }
        }
    }

    companion object {
        const val OUTDOOR_CAMERA_LIMIT_LINK_TAG = "outdoor-camera-toggle-setting"
    }
}
