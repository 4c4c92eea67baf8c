/*
 * Shows a Compose success screen once camera monitoring is enabled, choosing its message from a
 * string argument. It routes the screen's next-step signal to one of two places: the opt-in
 * destination, which receives the uuid of the latest set-up camera, or the activity-scoped
 * navigation view model. Both view models are shared at activity scope, so state from earlier
 * setup screens is visible here. The close action cancels and finishes the hosting activity.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.core.defaultNavOptions
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.LGPEnabledSuccessfullyViewModel.NextScreen

class LGPEnabledSuccessfullyFragment :
    NavComponentBaseFragment() {

    /**
     * Activity-scoped, so latestSetupCamera reflects the camera configured on earlier screens of
     * the same activity.
     */
    private val cameraInstallViewModel: CameraInstallViewModel by activityViewModels()
    private val navigationViewModel: NavigationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws if the fragment was created without arguments; a missing key
        // yields null, which selects the generic message.
        val monitoringViewType = requireArguments()
            .getString("com.normetra.extra.monitoring_success_view")
        // Intruder intervention message only for the LGP flow, generic monitoring message otherwise
        val monitoringSuccessMessage = if (monitoringViewType == "lgp_enabled_successfully") {
            R.string.intruder_intervention_enabled
        } else {
            R.string.monitoring_capabilities_enabled
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it ends with the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    LGPEnabledSuccessScreen(
                        monitoringMessageResourceId = monitoringSuccessMessage,
                        sendNextScreenSignal = ::navigateToNextScreen
                    )
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Sets the close action visible each time the menu is prepared.
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        exit()
    }

    private fun navigateToNextScreen(nextScreen: NextScreen) {
        when (nextScreen) {
            NextScreen.QaAiOptIn -> {
                navController.navigate(
                    R.id.scoutQaAiOptInFragment,
                    bundleOf(
                        "com.normetra.extra.camera_uuid" to cameraInstallViewModel.latestSetupCamera.uuid
                    ),
                    defaultNavOptions,
                )
            }

            NextScreen.Done -> {
                // Reports completion by passing this fragment's destination id to the shared
                // navigation view model instead of navigating directly.
                navigationViewModel.signal(R.id.LGPEnabledSuccessfullyFragment)
            }
        }
    }

    private fun exit() {
        // The result is set before finish so the caller receives RESULT_CANCELED.
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }
}
