/*
 * Shows and edits the selected camera's status light setting on a Compose screen inside a
 * fragment, and starts the light pattern troubleshooting flow. The fragment reads camera data and
 * writes changes through the shared mViewModel, while CameraSettingsStatusLightViewModel supplies
 * the toolbar title and row texts as a state flow. Tapping the troubleshoot row either opens an
 * in-app screen sequence or launches a troubleshooter activity. The troubleshooter's result can
 * chain into Wi-Fi setup, camera reinstall or a connection check, and it also logs an analytics
 * event. CameraSettingsStatusLightScreen is stateless: it draws whatever checked, disabled and
 * text values it is given.
 */
package com.normetra.mobile.features.settings.camera

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.models.extensions.addCameraBaseAnalyticsParams
import com.normetra.mobile.data.models.extensions.getCameraModelName
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootArguments
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootContract
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootResult
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootAction
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootSource
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResults
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.features.settings_speed_test.ConnectionCheckContract
import com.normetra.mobile.features.wifi_networks_setup.WiFiNetworkSetupInput
import com.normetra.mobile.features.wifi_networks_setup.WiFiNetworksSetupContract
import com.normetra.mobile.network.apphubservice.toPb
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

/**
 * The activity result launchers are created as field initializers, so they are registered while
 * the fragment is constructed; launching them before then is not possible.
 */
class CameraSettingsStatusLightFragment : CameraSettingsFragment() {

    // region - Activity result launchers -------------------------------------------------

    private val troubleshootLauncher = registerForActivityResult(CameraTroubleshootContract()) { result ->
        onTroubleshootActivityResult(result)
    }

    // Bumped whenever the selected camera's settings are reloaded, so the switch state is re-seeded.
    private val settingsReloadCount = mutableStateOf(0)

    /**
     * The install result is ignored. Whatever the outcome, the selected camera's settings are
     * reverted and reloaded, and its monitoring capabilities are recomputed. The counter is bumped
     * only after that, so the re-seeded switch reads the reloaded value.
     */
    private val cameraInstallLauncher = registerForActivityResult(CameraInstaller()) { _: CameraInstallResults? ->
        mViewModel.run {
            revertSelectedCamSettings()
            onCameraSelected(mViewModel.selectedCamArgs)
            setMonitoringCapabilityStates()
        }
        settingsReloadCount.value++
    }

    /**
     * A null resolution means the check gave no picture quality, so nothing is applied.
     */
    private val connectionCheckLauncher = registerForActivityResult(ConnectionCheckContract()) { resolution ->
        if (resolution != null) mViewModel.onSelectedCamPictureQualitySelected(resolution, true)
    }

    /**
     * The extra's key comes from a string resource, so the sender must use the same resource. A
     * null intent is skipped, but a missing extra still passes a null Wi-Fi name to the view
     * model.
     */
    private val wifiSetupLauncher =
        registerForActivityResult(WiFiNetworksSetupContract()) { intent: Intent? ->
            intent?.apply {
                val wiFiName = getStringExtra(getString(R.string.EXTRA_WIFI_NAME))
                mViewModel.onSelectedCamWifiSsidChanged(wiFiName)
            }
        }

    // endregion

    // region - ViewModel -------------------------------------------------

    private val cameraSettingsStatusLightViewModel by viewModel<CameraSettingsStatusLightViewModel> {
        // The Koin delegate is lazy, so these three values are read from mViewModel when the view
        // model is first created. That happens on first access inside setContent, not when the
        // fragment is constructed.
        parametersOf(
            mViewModel.selectedCameraModel,
            mViewModel.isCameraEnrolledInOutdoorMonitoring,
            mViewModel.doesSelectedCameraHaveLiveGuard()
        )
    }

    // endregion

    // region - Lifecycle -------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is released when the
            // view is destroyed, even if the fragment itself survives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Despite its name, this holds the fragment itself; it is only used to reach
                // mViewModel.
                val viewModel = this@CameraSettingsStatusLightFragment
                SsTheme {
                    // The switch state is seeded from the shared view model, again whenever settings
                    // are reloaded, and then updated locally on toggle, so the switch reflects the
                    // tap immediately instead of waiting for the view model to change.
                    val cameraLedEnabledState = remember(settingsReloadCount.value) { mutableStateOf(viewModel.mViewModel.isSelectedCamStatusLightEnabled) }
                    // Stops collecting when the lifecycle drops below started, so off-screen
                    // updates are not processed.
                    val uiState by cameraSettingsStatusLightViewModel.uiState.collectAsStateWithLifecycle()

                    val toolbarTitle = uiState.cameraStatusLightTitle.value
                    // Keyed on the title state rather than the resolved text, so the toolbar is
                    // updated only when that state object changes, not on every recomposition.
                    LaunchedEffect(uiState.cameraStatusLightTitle) {
                        setToolbarTitle(toolbarTitle.toString()) // set toolbar title
                    }

                    // The disabled flag is read straight from mViewModel, not from snapshot state.
                    // A change to it shows only when something else causes a recomposition.
                    CameraSettingsStatusLightScreen(
                        isStatusLightChecked = cameraLedEnabledState.value,
                        isStatusLightToggleDisabled = viewModel.mViewModel.isStatusLightToggleDisabled,
                        onStatusLightCheckedChange = { enabled: Boolean ->
                            cameraLedEnabledState.value = enabled
                            viewModel.mViewModel.onSelectedCamStatusLightClicked(enabled)
                        },
                        statusLightRowTitle = uiState.cameraStatusLightHeader.value,
                        statusLightRowDescription = uiState.cameraStatusLightBody.value,
                        viewLightPatternsTitle = uiState.cameraStatusLightViewLightPatternsText.value,
                        onTroubleshoot = { startTroubleshooting() },
                    )
                }
            }
        }

    // endregion

    // region - Troubleshooting -------------------------------------------------

    private fun startTroubleshooting() {
        // A non-empty id list selects the in-app screen sequence; a null or empty list falls back
        // to the troubleshooter activity.
        val contentfulIds = mViewModel.statusLightScreenIds
        val selectedCamArgs = mViewModel.selectedCamArgs

        if (contentfulIds?.isNotEmpty() == true) {
            val troubleshootToolArgs =
                Bundle().apply {
                    // The label is a string resource id derived from the camera model after
                    // conversion with toPb.
                    putInt("label_resource", selectedCamArgs.cameraModel.toPb().getCameraModelName())
                    // The first id is the starting screen, and the whole list is passed as well,
                    // so for ["a","b"] navigation starts at "a" with both ids available.
                    putString("screen_id", contentfulIds[0])
                    putStringArrayList("extra_start_ids", ArrayList(contentfulIds))
                }
            navController.navigate(R.id.contentfulInstallFragment, troubleshootToolArgs)
        } else {
            // Only this path returns a result through troubleshootLauncher. The navigate path
            // gives no callback here.
            troubleshootLauncher.launch(
                CameraTroubleshootArguments(
                    TroubleshootSource.VIEW_LIGHT_PATTERNS, // source
                    selectedCamArgs.cameraName,
                    selectedCamArgs.cameraUuid,
                    selectedCamArgs.wifiName,
                    selectedCamArgs.cameraModel,
                ),
            )
        }
    }

    /**
     * The action is handled before analytics are logged, so a follow-up launcher starts before the
     * event is recorded.
     */
    private fun onTroubleshootActivityResult(result: CameraTroubleshootResult) {
        // Handles the action from troubleshooter's result
        troubleshootingDone(result.action)
        // On complete analytics
        troubleshootingAnalytics(result.option)
    }

    private fun troubleshootingDone(action: TroubleshootAction?) {
        // Null and any other action are ignored.
        when (action) {
            // Opens Wi-Fi setup with the install arguments' model and uuid. The returned network
            // name is applied by wifiSetupLauncher.
            TroubleshootAction.CHANGE_WIFI_SAMSARA -> {
                val cameraInstallArgs = mViewModel.selectedCamInstallArgs
                wifiSetupLauncher.launch(
                    WiFiNetworkSetupInput(
                        cameraInstallArgs.cameraModel,
                        cameraInstallArgs.cameraUuid,
                        true,
                    ),
                )
            }
            // Both actions rerun the camera install flow, whose result reloads the settings and
            // re-seeds the switch.
            TroubleshootAction.RETRY_PAIRING_SAMSARA,
            TroubleshootAction.CHANGE_WIFI_LEGACY -> cameraInstallLauncher.launch(mViewModel.selectedCamInstallArgs)
            TroubleshootAction.TEST_CONNECTION -> {
                // When the speed test feature is unavailable, this action does nothing.
                if (mViewModel.isSelectedCamSpeedTestFeatureAvailable) {
                    connectionCheckLauncher.launch(mViewModel.selectedCamArgs)
                }
            }
            else -> {}
        }
    }

    private fun troubleshootingAnalytics(troubleshootOption: TroubleshootOption?) {
        when (troubleshootOption) {
            // These two options log no event at all.
            TroubleshootOption.QUICK_BLINK_RED, TroubleshootOption.STEADY_RED -> {
                // Do Nothing
            }
            TroubleshootOption.FLASHING_YELLOW -> {
                // The event is logged only for cameras not paired to a base station. For a paired
                // camera, flashing yellow records nothing.
                if (!mViewModel.isSelectedCamPairedToABaseStation) {
                    logTroubleshootAnalytics(troubleshootOption, "retry_wifi_password")
                }
            }
            // The label reflects what the user was offered: "test_connection" when the speed test
            // is available, otherwise "ok".
            TroubleshootOption.STEADY_BLUE -> {
                if (mViewModel.isSelectedCamSpeedTestFeatureAvailable) {
                    logTroubleshootAnalytics(troubleshootOption, "test_connection")
                } else {
                    logTroubleshootAnalytics(troubleshootOption, "ok")
                }
            }
            // A null option logs nothing. Every option not listed above logs "ok".
            null -> {}
            else -> logTroubleshootAnalytics(troubleshootOption, "ok")
        }
    }

    private fun logTroubleshootAnalytics(
        selectedOption: TroubleshootOption,
        action: String,
    ) {
        // For example, STEADY_BLUE with the speed test available yields name "STEADY_BLUE" and
        // action "test_connection".
        val analyticsParams = Bundle().apply {
            // The camera's base parameters are added first, so "name" and "action" overwrite any
            // same-named keys they contain.
            mViewModel.selectedCamera.addCameraBaseAnalyticsParams(this)
            putString("name", selectedOption.name)
            putString("action", action)
        }
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Troubleshoot_Detail_Action, analyticsParams)
    }

    // endregion
}

/**
 * Holds no state of its own. The caller must update isStatusLightChecked inside
 * onStatusLightCheckedChange, or the toggle will not move.
 */
@Composable
fun CameraSettingsStatusLightScreen(
    isStatusLightChecked: Boolean,
    isStatusLightToggleDisabled: Boolean,
    onStatusLightCheckedChange: (Boolean) -> Unit,
    statusLightRowTitle: CharSequence,
    statusLightRowDescription: CharSequence,
    viewLightPatternsTitle: CharSequence,
    onTroubleshoot: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionViewGroup(
            modifier = Modifier.padding(horizontal = 0.dp),
        ) {
            // When disabled, the same title and description are shown, but the value appears as
            // on/off text with no control, so onStatusLightCheckedChange is never called.
            if (isStatusLightToggleDisabled) {
                // Show a static row for read-only state
                RowComponent(
                    title = {
                        RowTitle(title = statusLightRowTitle)
                    },
                    rightDetail = {
                        RowAction(
                            text = if (isStatusLightChecked) {
                                // The text follows isStatusLightChecked, so a read-only row still
                                // shows the current value.
                                stringResource(R.string.setting_on)
                            } else {
                                stringResource(R.string.setting_off)
                            },
                        )
                    },
                    description = statusLightRowDescription
                )
            } else {
                // Show an interactive toggle row for editable state
                RowComponent(
                    title = {
                        RowTitle(title = statusLightRowTitle)
                    },
                    rightDetail = {
                        Toggle(
                            checked = isStatusLightChecked,
                            onCheckedChange = onStatusLightCheckedChange,
                        )
                    },
                    description = statusLightRowDescription
                )
            }

            // The whole row is the click target; the empty rightDetail slot shows nothing beside
            // the title.
            RowComponent(
                onClick = onTroubleshoot,
                title = {
                    RowTitle(title = viewLightPatternsTitle)
                },
                rightDetail = {},
            )
        }
    }
}

@Preview
@Composable
private fun CameraSettingsStatusLightPreview() {
    SsTheme {
        // Uses fixed literal texts and no-op callbacks, so the editable toggle row renders without
        // a view model.
        CameraSettingsStatusLightScreen(
            isStatusLightChecked = true,
            isStatusLightToggleDisabled = false,
            onStatusLightCheckedChange = {},
            statusLightRowTitle = "Status light",
            statusLightRowDescription = "Turn on the status light that tells you your camera's status",
            viewLightPatternsTitle = "View light patterns",
            onTroubleshoot = {},
        )
    }
}
