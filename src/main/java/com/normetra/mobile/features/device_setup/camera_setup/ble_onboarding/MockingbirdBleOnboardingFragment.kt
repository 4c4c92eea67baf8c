/*
 * Runs a camera's Bluetooth onboarding flow as a Compose navigation graph inside a fragment. It
 * reads the chosen model, Wi-Fi details and chime type from the activity-shared
 * CameraInstallViewModel and builds one Koin scope from them. That scope supplies the repositories
 * that drive the graph's screens. Callbacks from the graph either move on through the fragment's
 * own navigation (restart or firmware update) or leave setup. Leaving setup asks for confirmation,
 * logs an abandonment event and finishes with a result code that depends on whether camera setup
 * was completed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.getOtherNames
import com.normetra.mobile.data.models.extensions.getPopularNames
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.di.BluetoothPermissionSource
import com.normetra.mobile.di.BluetoothPermissionUsageType
import com.normetra.mobile.di.CameraBleOnboardingSource
import com.normetra.mobile.di.CameraBleOnboardingUsageType
import com.normetra.mobile.di.ChooseNameSource
import com.normetra.mobile.di.ChooseNameUsageType
import com.normetra.mobile.di.WiFiInputSource
import com.normetra.mobile.di.WiFiInputUsageType
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionRepository
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingNavGraph
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingRepository
import com.normetra.mobile.feature.camera_ble_onboarding.CameraConfiguration
import com.normetra.mobile.feature.camera_ble_onboarding.cameraBleOnboardingNavGraph
import com.normetra.mobile.feature.choose_name.ChooseNameRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.MOCKINGBIRD_CHECK_LIGHT_ID
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.MOCKINGBIRD_LIGHT_TROUBLESHOOTING_ID
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.BLE_CAMERA_NAME_MAX_LENGTH
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.BLE_CAMERA_PASSWORD_RANGE
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.BLE_CAMERA_SSID_RANGE
import com.normetra.mobile.features.wifi_input.WiFiInputRepository
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.apphubservice.toSensorType

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.currentKoinScope
import org.koin.compose.scope.KoinScope
import org.koin.core.Koin
import org.koin.core.scope.Scope

/**
 * Hosts the Compose onboarding graph and connects its back, close, restart and finish callbacks to
 * fragment-level navigation and exit handling.
 */
class MockingbirdBleOnboardingFragment : NavComponentBaseFragment() {

    /**
     * Scoped to the activity, so state that earlier setup fragments stored here (model, Wi-Fi
     * name, current camera) is visible to this one, and currentSetupCamera written in onFinish is
     * visible to the next one.
     */
    private val viewModel: CameraInstallViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposing when the view tree's lifecycle is destroyed ties the composition to
                // the fragment's view rather than to the fragment, so a view recreated from the
                // back stack gets a fresh composition.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    // Precondition: an earlier step must have set viewModel.model, otherwise
                    // requireNotNull throws IllegalArgumentException while composing.
                    val model = requireNotNull(viewModel.model).toPb()
                    // The result is used below as a string resource id
                    // (CharSequenceHolder.Resource(resId = modelName)), so it is an Int resource
                    // and not display text.
                    val modelName = model.toSensorType().getSS3Name(false)
                    val originSource = requireNotNull(viewModel.model).analyticsTypeParamValue
                    val navController = rememberNavController()
                    // The provider is rebuilt only when one of these keys changes. Values read
                    // from viewModel inside the lambda (wifiName, the provisioning flags, the
                    // chime type) are not keys, so a change to them alone does not produce a new
                    // provider.
                    val koinScopeProvider: (Koin) -> Scope = remember(
                        originSource,
                        this@MockingbirdBleOnboardingFragment,
                        model,
                        modelName,
                        this@apply
                    ) {
                        {
                            // Builds one scope for the whole flow, with separate ids for the
                            // permission, Wi-Fi input and choose-name parts. Wi-Fi provisioning is
                            // offered only when the base station both supports it and is connected
                            // to Wi-Fi. For example, supported but disconnected gives false. Wi-Fi
                            // input turns off 5 GHz and limits the SSID and password to the BLE
                            // camera ranges.
                            it.createCameraBleOnboardingScope(
                                scopeID = "Camera-Install-Camera-Ble-Onboarding",
                                blePermissionScopeID = "Camera-Install-Camera-Onboarding-Ble-Permission",
                                wiFiInputScopeID = "Camera-Install-Camera-Onboarding-WiFi-Input",
                                chooseNameScopeID = "Camera-Install-Camera-Onboarding-Choose-Name",
                                source = CameraBleOnboardingSource(
                                    model = model,
                                    label = modelName,
                                    baseStationWiFiName = viewModel.wifiName,
                                    checkLightRootContentfulId = ContentfulId(MOCKINGBIRD_CHECK_LIGHT_ID),
                                    lightTroubleshootingRootContentfulId = ContentfulId(MOCKINGBIRD_LIGHT_TROUBLESHOOTING_ID),
                                    usageType = CameraBleOnboardingUsageType.Onboarding(originSource),
                                    baseStationSupportsWiFiProvisioning = viewModel.isWiFiProvisioningSupported && viewModel.isBSConnectedToWiFi,
                                    cameraConfiguration = CameraConfiguration(
                                        chimeType = viewModel.getDoorbellChimeType(),
                                    )
                                ),
                                bluetoothPermissionSource = BluetoothPermissionSource(
                                    activity = requireActivity(),
                                    usageType = BluetoothPermissionUsageType.CameraInstall(
                                        type = originSource,
                                    ),
                                    label = CharSequenceHolder.Resource(resId = modelName),
                                ),
                                wiFiInputSource = WiFiInputSource(
                                    usageType = WiFiInputUsageType.CameraBleOnboarding(
                                        type = originSource,
                                    ),
                                    label = CharSequenceHolder.Resource(modelName),
                                    is5GHzSupported = false,
                                    nameRange = BLE_CAMERA_SSID_RANGE,
                                    passwordRange = BLE_CAMERA_PASSWORD_RANGE,
                                ),
                                chooseNameSource = ChooseNameSource(
                                    usageType = ChooseNameUsageType.CameraBleOnboarding(type = originSource),
                                    popularNames = model.toSensorType().getPopularNames(context).toList(),
                                    otherNames = model.toSensorType().getOtherNames(context).toList(),
                                    maxNameLength = BLE_CAMERA_NAME_MAX_LENGTH,
                                    label = CharSequenceHolder.Resource(resId = modelName),
                                    body = CharSequenceHolder.Resource(R.string.camera_ble_onboarding_choose_name_headline),
                                )
                            )
                        }
                    }
                    // KoinScope makes the scope from the provider current for its content, and
                    // currentKoinScope reads that same scope back so the graph builder can resolve
                    // repositories from it.
                    KoinScope(koinScopeProvider) {
                        val koinScope: Scope = currentKoinScope()

                        // Forward navigation slides the new screen in from the right by its full
                        // width and the old one out to the left with the library default offset.
                        // Popping reverses this: the returning screen enters from the left with
                        // the default offset and the top screen leaves to the right by its full
                        // width.
                        NavHost(
                            navController = navController,
                            startDestination = CameraBleOnboardingNavGraph,
                            modifier = Modifier.fillMaxSize(),
                            enterTransition = { slideInHorizontally { it } },
                            exitTransition = { slideOutHorizontally() },
                            popEnterTransition = { slideInHorizontally() },
                            popExitTransition = { slideOutHorizontally { it } },
                            builder = remember(koinScope, this@MockingbirdBleOnboardingFragment, navController) { {
                                // Kept in remember keyed on koinScope, so the graph is rebuilt
                                // with fresh repositories only when the scope changes. The inner
                                // navController moves between onboarding screens, while the
                                // fragment's navController leaves the graph. In onFinish the
                                // camera is stored on the shared view model before navigating, so
                                // the firmware update destination can read it.
                                cameraBleOnboardingNavGraph(
                                    navController = navController,
                                    repository = koinScope.get<CameraBleOnboardingRepository>(),
                                    bluetoothPermissionRepository = koinScope.get<BluetoothPermissionRepository>(),
                                    wiFiInputRepository = koinScope.get<WiFiInputRepository>(),
                                    chooseNameRepository = koinScope.get<ChooseNameRepository>(),
                                    onBack = ::onBackPressClick,
                                    onClose = ::onCloseClicked,
                                    // Leaving the onboarding graph goes through the fragment's own navigation
                                    onRestartFlow = {
                                        this@MockingbirdBleOnboardingFragment.navController.navigate(R.id.action_to_chooseModelFragment)
                                    },
                                    onFinish = {
                                        viewModel.setCurrentSetupCamera(it)
                                        this@MockingbirdBleOnboardingFragment.navController.navigate(R.id.action_mockingbirdBleOnboardingFragment_to_cameraFirmwareUpdateFragment)
                                    }
                                )
                            }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Shared exit path for leaving setup from any onboarding screen. screen may be null and is
     * recorded as given.
     */
    private fun exitSetup(screen: String?) {
        // Logs abandonment with the camera analytics params built from the current setup camera
        // and model, plus the screen the user left from.
        Analytics.logEvent(
            AnalyticsEvent.Camera_Setup_Abandoned,
            Analytics.getCameraAnalyticsParams(viewModel.currentSetupCamera, viewModel.model).apply {
                putString("Screen", screen)
            }
        )

        // Finishing after a completed setup still reports RESULT_OK. For example, closing after
        // the camera finished setup returns OK, and closing midway returns RESULT_CANCELED.
        viewModel.finish(
            if (viewModel.isCameraSetupCompleted) {
                Activity.RESULT_OK
            } else {
                Activity.RESULT_CANCELED
            }
        )
    }

    /**
     * Used as the graph's onClose callback. Only the positive button leads to exitSetup with the
     * originating screen name. The negative button has a null listener, so it just dismisses the
     * dialog and the flow stays where it was.
     */
    private fun onCloseClicked(screenName: String?) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.camera_install_exit_confirmation_message))
            .setPositiveButton(R.string.button_text_yes) { _, _ ->
                exitSetup(screen = screenName)
            }
            .setNegativeButton(R.string.button_text_no, null)
            .create()
            .show()
    }
}
