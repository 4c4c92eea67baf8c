/*
 * Builds the beta onboarding page of the camera install flow and decides where its primary button
 * leads. On each tap it logs an analytics event, then asks the activity-scoped
 * CameraInstallViewModel which screen follows BETA_ON_BOARDING. It either navigates or starts
 * Wi-Fi setup, depending on the answer.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.watchtower_beta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import com.normetra.mobile.R
import com.normetra.mobile.analytics.logWatchtowerBetaOnBoardingPrimaryClicked
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.WatchTowerScoutBetaOnBoardingScreen
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class WatchTowerScoutBetaOnBoardingFragment : NavComponentBaseFragment() {

    /**
     * Scoped to the activity, so every fragment hosted by the same activity receives this same
     * instance and its state.
     */
    private val viewModel: CameraInstallViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen view is built in code, and getPageTemplate supplies the view returned as this
        // fragment's root.
        return WatchTowerScoutBetaOnBoardingScreen(requireContext()).apply {
            initPrimaryButton {
                logWatchtowerBetaOnBoardingPrimaryClicked()
                // Only three next screens are handled, and any other value throws
                // IllegalStateException, so a new result from the view model needs its own branch
                // here.
                when (viewModel.getNextBetaScreenToNavigateTo(CameraInstallScreen.BETA_ON_BOARDING)) {
                    CameraInstallScreen.CHOOSE_CAMERA_NAME -> navController.navigate(R.id.action_to_chooseCameraNameFragment)
                    // This branch does not navigate from here and instead hands the step to the
                    // view model.
                    CameraInstallScreen.SEARCH_WIFI -> viewModel.initWiFiSetup()
                    CameraInstallScreen.CONNECT_TO_WIFI -> navController.navigate(R.id.action_to_connectCameraToWiFiFragment)
                    else -> throw IllegalStateException()
                }
            }
        }.getPageTemplate()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Set after the super call, so the close action is visible every time the menu is
        // prepared.
        closeAction.isVisible = true
    }

}
