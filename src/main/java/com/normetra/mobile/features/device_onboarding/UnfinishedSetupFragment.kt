/*
 * Shows a Compose list of devices whose setup was left unfinished, and resumes setup for the one
 * the user picks. The screen renders state from UnfinishedSetupViewModel. A selection there
 * produces a one-shot UiEvent, which the composition consumes and then acknowledges. Camera events
 * go through the camera install contract; sensor events start DeviceSetupModuleActivity. A
 * cancelled camera install pops back to the device chooser, while sensor setup results go to the
 * hosting activity because that activity starts the setup.
 */
package com.normetra.mobile.features.device_onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResults
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupModuleActivity
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.utils.DevicesUtility

class UnfinishedSetupFragment : NavComponentBaseFragment() {

    companion object {
        /**
         * Passed to the host activity's startActivityForResult, so the result reaches the
         * activity's onActivityResult rather than this fragment.
         */
        private const val REQUEST_CODE_UNFINISHED_SENSOR_SETUP = 1200
    }

    private val viewModel by viewModel<UnfinishedSetupViewModel>()

    /**
     * Registered as a property initializer so registration happens before the fragment reaches
     * STARTED, which registerForActivityResult requires. Only cancellation is acted on; a
     * completed install leaves navigation unchanged.
     */
    private val cameraInstallLauncher =
        registerForActivityResult(CameraInstaller()) { result: CameraInstallResults ->
            if (result.isCancelled) {
                // Passing false keeps chooseDeviceToSetupFragment on the stack and removes only
                // the screens above it, so the user lands back on the chooser.
                navController.popBackStack(R.id.chooseDeviceToSetupFragment, false)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
                    UnfinishedSetupScreen(
                        uiState = uiState,
                        onExit = ::onBackPressClick,
                        onSensorSelected = { viewModel.onUnfinishedItemSelected(it) }
                    )

                    val uiEvents = viewModel.uiEvents.collectAsStateWithLifecycle()
                    // Keyed on the event list, so the effect reruns whenever the list changes.
                    // Each run handles only the first event and then marks it handled; that
                    // changes the list and starts another run for any remaining events, so queued
                    // events are processed one at a time.
                    LaunchedEffect(uiEvents.value) {
                        val event = uiEvents.value.firstOrNull()
                        when (event) {
                            is UiEvent.FinishCameraSetup -> {
                                viewModel.logCameraSetupResumeEvent(event.camera)
                                launchCameraSetup(event.camera)
                            }
                            is UiEvent.FinishSensorSetup -> {
                                launchSensorSetup(event.sensor)
                            }
                            null -> { /* ignore */ }
                        }

                        event?.let { viewModel.onUiEventHandled(it) }
                    }
                }
            }
        }
    }

    private fun launchCameraSetup(sensor: PbSensorV3) {
        val cameraModel = DevicesUtility.getCameraModelForType(sensor.type.toSs())
        // When the sensor type has no camera model, nothing is launched, but the event has already
        // been acknowledged, so the screen simply stays as it is.
        if (cameraModel != null) {
            val args = CameraInstallArguments
                .withModel(false, cameraModel)
                .setLaunchDirectlyToNaming(true)
                .setCameraSerialNumber(sensor.serial)
                .setTestAndNameAllowed(false)
                .setIsSingleCameraInstallFlow(true)
                .setLaunchSource(CameraInstallLaunchSource.P0_DEVICE_SETUP)

            // The arguments carry the known serial and ask to open directly at naming in a
            // single-camera flow, with test-and-name disallowed.
            cameraInstallLauncher.launch(args)
        }
    }

    private fun launchSensorSetup(sensor: PbSensorV3) {
        val intent = DeviceSetupModuleActivity.createForUnfinishedSetup(
            requireActivity(),
            sensor.toSs()
        )

        // Pass the Intent extra from the Parent Activity to the child Activity
        intent.putExtra(
            "device.install.launch.from",
            requireActivity().intent.getStringExtra("device.install.launch.from")
        )

        // The copied launch-source extra is null when the parent intent lacks it; putExtra stores
        // that null as is.
        requireActivity().startActivityForResult(intent, REQUEST_CODE_UNFINISHED_SENSOR_SETUP)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Sets the close action visible every time the menu is prepared.
        closeAction.isVisible = true
    }
}
