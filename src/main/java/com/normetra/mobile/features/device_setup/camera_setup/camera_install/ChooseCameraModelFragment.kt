/*
 * Shows the camera-model picker within the camera install flow and moves the flow forward once a
 * model is picked. Boolean extras on the hosting activity's intent decide which of the indoor,
 * outdoor and doorbell buttons appear. A pick is stored in the activity-scoped
 * CameraInstallViewModel and logged. That same view model then chooses the next screen, starting
 * from CHOOSE_MODEL with a PRIMARY action. Screens inside the flow are reached through navigation
 * actions, while base station outcomes launch BaseStationSetupActivity and finish the current
 * activity.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.compose.content
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.BASE_STATION_SETUP
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.BASE_STATION_SETUP_NEW_PROPERTY
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.BASE_STATION_SETUP_RESUME_SETUP
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.CHECK_VERSION
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.CHOOSE_CAMERA_NAME
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.CHOOSE_LOCATION
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.CHOOSE_MODEL
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.CONFIRM_LOCATION
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.GETTING_STARTED
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.NEW_LOCATION
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen.SELECT_WIFI
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel.ActionType.PRIMARY
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

class ChooseCameraModelFragment : NavComponentBaseFragment() {

    /**
     * Scoped to the activity rather than this fragment, so the model set here stays visible to the
     * later fragments of the same flow.
     */
    private val cameraInstallViewModel: CameraInstallViewModel by activityViewModel()
    /**
     * Looked up lazily from the activity's Koin scope, so the lookup first happens on a selection.
     * The cast throws if the hosting activity is not an AndroidScopeComponent.
     */
    private val contentfulService: SSContentfulService by lazy {
        (requireActivity() as AndroidScopeComponent).scope.get<SSContentfulService>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing extra counts as true, so an intent with none of the three extras shows every
        // button.
        val shouldShowIndoor = requireActivity().intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_CHOOSE_INDOOR), true)
        val shouldShowOutdoor = requireActivity().intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_CHOOSE_OUTDOOR), true)
        val shouldShowDoorbell = requireActivity().intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_CHOOSE_DOORBELL), true)

        // setOfNotNull drops the hidden options. For example, indoor true, outdoor false and
        // doorbell true give {INDOOR, DOORBELL}, and all three false give an empty set.
        val buttonsToShow = setOfNotNull(
            DisplayedCamera.INDOOR.takeIf { shouldShowIndoor },
            DisplayedCamera.OUTDOOR.takeIf { shouldShowOutdoor },
            DisplayedCamera.DOORBELL.takeIf { shouldShowDoorbell },
        )

        return content {
            SsTheme {
                // buttonsToShow reaches ChooseCameraModelViewModel as a Koin parameter. On a pick,
                // the model is stored before logging and navigation run, so both act after
                // setModel.
                ChooseCameraModelScreen(
                    viewModel = koinViewModel<ChooseCameraModelViewModel> { parametersOf(buttonsToShow) },
                    onSelection = {
                        cameraInstallViewModel.setModel(it.toSs())
                        logSelectedAnalytic()
                        onModelSelected()
                    },
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // closeAction comes from the base fragment and is made visible each time the menu is
        // prepared on this screen.
        closeAction.isVisible = true
    }

    private fun logSelectedAnalytic() {
        cameraInstallViewModel.logCameraSelected()
    }

    private fun onModelSelected() {
        // Runs on every selection, before the next screen is chosen.
        cameraInstallViewModel.preloadContentfulScreens(contentfulService)
        val nextScreenToNavigateTo =
            cameraInstallViewModel.getNextScreenToNavigateTo(
                CHOOSE_MODEL,
                PRIMARY
            ) ?: return
        navigateForward(nextScreenToNavigateTo)
    }

    private fun navigateForward(nextScreen: CameraInstallScreen) {
        // CHOOSE_MODEL and any other screen not listed fall through to else and do nothing.
        when (nextScreen) {
            CONFIRM_LOCATION -> navController.navigate(R.id.action_chooseModelFragment_to_confirmLocationFragment)
            CHOOSE_LOCATION -> navController.navigate(R.id.action_chooseModelFragment_to_chooseLocationFragment)
            NEW_LOCATION -> navController.navigate(R.id.action_chooseModelFragment_to_newLocationFragment)
            SELECT_WIFI -> navController.navigate(R.id.action_chooseModelFragment_to_selectWifiFragment)
            CHOOSE_CAMERA_NAME -> navController.navigate(R.id.action_chooseModelFragment_to_chooseCameraNameFragment)
            CHECK_VERSION -> navController.navigate(R.id.action_chooseModelFragment_to_checkVersionFragment)
            // Unlike the other in-flow screens, the destination id here comes from the view model
            // instead of a fixed action.
            GETTING_STARTED -> navController.navigate(cameraInstallViewModel.getGettingStartedModuleId())
            // All three base station branches log the same reroute event and start
            // BaseStationSetupActivity through a different factory: skip location selection, new
            // property, or resume. Each then finishes this activity, so it is removed from the
            // back stack.
            BASE_STATION_SETUP -> {
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Reroute_From_Camera_Setup)
                requireContext().startActivity(
                    BaseStationSetupActivity.createAndSkipLocationSelection(
                        requireContext(),
                        OTAInstallAnalyticsSource.Setup,
                    )
                )
                requireActivity().finish()
            }
            BASE_STATION_SETUP_NEW_PROPERTY -> {
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Reroute_From_Camera_Setup)
                requireContext().startActivity(
                    BaseStationSetupActivity.create(
                        requireContext(),
                        OTAInstallAnalyticsSource.Setup
                    )
                )
                requireActivity().finish()
            }
            BASE_STATION_SETUP_RESUME_SETUP -> {
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Reroute_From_Camera_Setup)
                requireContext().startActivity(
                    BaseStationSetupActivity.createAndResume(
                        requireContext(),
                        OTAInstallAnalyticsSource.Setup,
                    )
                )
                requireActivity().finish()
            }
            else -> return
        }
    }
}
