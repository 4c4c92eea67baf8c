/*
 * Collects a custom camera name during camera install, sharing the activity-scoped install view
 * model with the other setup screens. On view creation it reads the selected model. If there is
 * none, it shows an error, logs a Crashlytics message and backs out. A submitted name is stored in
 * the view model and logged to analytics. It is then either returned to the launching activity
 * when the screen was opened just for renaming, or used to choose the next install screen. The
 * allowed name length depends on whether the model can pair to a base station.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.features.device_setup.BaseCustomNameFragment
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.utils.ui.UiUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SetCameraNameFragment : BaseCustomNameFragment() {

    /**
     * Scoped to the activity, so the name set here is seen by the later install screens that share
     * this instance.
     */
    private val viewModel: CameraInstallViewModel by activityViewModel()

    /**
     * Copy of viewModel.model taken in onViewCreated. It stays null when no model was selected,
     * and then the analytics bundles leave out "type".
     */
    private var cameraModel: SsCameraModel? = null
    /**
     * Set from the launching intent's extra. It falls back to false when the activity, the intent
     * or the extra is missing.
     */
    private var isLaunchedFromSettings = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val model = viewModel.model
        cameraModel = model
        if (model != null) {
            isLaunchedFromSettings = activity?.intent?.getBooleanExtra("com.normetra.extra.launched_for_naming", false)
                ?: false
            initView(getString(viewModel.cameraModelLabel), "", model.analyticsTypeParamValue)
        } else {
            // No model was selected, so the view is never initialised. The error toast and
            // Crashlytics log come before handing off to the base class back-press handling.
            UiUtils.showErrorToasts(requireContext())
            FirebaseCrashlytics.getInstance().log("SetCameraNameFragment camera null")
            super.onBackPressClick()
        }
    }

    override fun getMaxNameLength(): Int {
        // A model that is pairable to a base station allows 13 characters. Any other model, or no
        // model, allows 14.
        return if (cameraModel != null && cameraModel!!.isPairableToBS) {
            13
        } else {
            14
        }
    }

    override fun onCustomNameSubmitted(customName: String) {
        viewModel.setCameraName(customName)

        // The raw custom name is sent as an analytics value together with the model's type value
        // and the launch source name.
        logAnalytics(
            AnalyticsEvent.Camera_Setup_Custom_Name_Chosen, viewModel.model?.analyticsTypeParamValue, customName,
            viewModel.cameraInstallLaunchSource.name
        )

        // The rename-only path skips install navigation entirely.
        if (isLaunchedFromSettings) {
            // Launched only to rename the camera; return the new name to the caller.
            val resultIntent = Intent()
            // The caller reads the new name from this extra with RESULT_OK. finish then closes the
            // activity instead of continuing setup.
            resultIntent.putExtra("com.normetra.extra.sensor_name", customName)
            requireActivity().setResult(RESULT_OK, resultIntent)
            requireActivity().finish()
        } else {
            // Asks the view model which screen follows the name screen for the primary action. A
            // null result means there is no next screen, so the user stays here.
            val nextScreen = viewModel.getNextScreenToNavigateTo(
                CameraInstallScreen.SET_CAMERA_NAME,
                CameraInstallViewModel.ActionType.PRIMARY
            ) ?: return
            navigateForward(nextScreen)
        }
    }

    private fun navigateForward(nextScreen: CameraInstallScreen) {
        // Only these four screens are handled. Any other result is ignored and causes no
        // navigation.
        when (nextScreen) {
            CameraInstallScreen.PLUG_IN_CAMERA -> navController.navigate(
                R.id.action_setCameraNameFragment_to_plugInFragment
            )
            CameraInstallScreen.CONNECT_TO_WIFI -> {
                logNavigateToConnectToWiFiAnalytics()
                navController.navigate(
                    R.id.action_setCameraNameFragment_to_connectCameraToWiFiFragment
                )
            }
            CameraInstallScreen.SEARCH_WIFI -> {
                logNavigateToSearchWiFiAnalytics()
                // SEARCH_WIFI does not navigate from here. It starts Wi-Fi setup through the
                // shared view model instead.
                viewModel.initWiFiSetup()
            }
            CameraInstallScreen.VDP_INSTALL_INSTRUCTIONS -> navController.navigate(
                R.id.action_setCameraNameFragment_to_vDPContentfulPreinstallFragment
            )
            else -> Unit
        }
    }

    private fun logNavigateToConnectToWiFiAnalytics() {
        val analyticsParams = Bundle()
        addCameraTypeParam(analyticsParams)
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Confirm_Network, analyticsParams)
    }

    private fun logNavigateToSearchWiFiAnalytics() {
        val analyticsParams = Bundle()
        addCameraTypeParam(analyticsParams)
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_BS_With_Cell_No_Wifi, analyticsParams)
    }

    private fun addCameraTypeParam(analyticsParams: Bundle) {
        // The type is added only when a model was captured in onViewCreated.
        cameraModel?.let { analyticsParams.putString("type", it.analyticsTypeParamValue) }
    }

    /**
     * Records the close tap with the camera type, a fixed screen label and the serial held by the
     * view model.
     */
    override fun onCloseClick() {
        val analyticsParams = Bundle()

        cameraModel?.let { analyticsParams.putString("type", it.analyticsTypeParamValue) }

        analyticsParams.putString("Screen", "Custom_Name")
        analyticsParams.putString("serial", viewModel.cameraSerial)
        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, analyticsParams)
    }
}
