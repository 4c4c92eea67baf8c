/*
 * Runs the device-onboarding troubleshooting flow as a Compose navigation graph that starts at the
 * base station announcement screen for the given sensor type. DeviceTroubleshootNavHost builds the
 * host, registers every destination through deviceTroubleshootScreens and reports the current
 * route to the caller. All destinations share one NavController, so each navigate call pushes onto
 * the same back stack. Back presses pop that stack and hand control to the caller only when
 * nothing was popped. Picking a sensor to name opens either the camera install launcher or the
 * generic setup activity, depending on the sensor type.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource
import com.normetra.mobile.features.base_station_ota.TrbOTAAvailable
import com.normetra.mobile.features.base_station_ota.TrbOTAInstallScreen
import com.normetra.mobile.features.base_station_ota.trbOTAAvailableScreen
import com.normetra.mobile.features.base_station_ota.trbOTAInstallScreen
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.ConnectWifiForSystemUpdate
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.DeviceOnboardingTroubleshootingBaseStationAnnouncement
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.DeviceOnboardingTroubleshootingNoDevices
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.DeviceOnboardingTroubleshootingPairedDevices
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.DeviceOnboardingTroubleshootingTryPairingAgain
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.baseStationAnnouncementScreen
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.connectWifiRequiredScreen
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.noDevicesFoundScreen
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.pairedDevicesScreen
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.tryPairingAgainScreen
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupModuleActivity
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.utils.DevicesUtility

/**
 * Pushed screens slide in from the right edge and the covered screen shifts left. On back, the
 * revealed screen slides in from the left and the popped screen slides out to the right.
 */
@Composable
fun DeviceTroubleshootNavHost(
    modifier: Modifier,
    navController: NavHostController,
    activity: ComponentActivity,
    onClose: () -> Unit,
    onAddDevice: () -> Unit,
    onBack: () -> Unit,
    onEnterScreen: (String) -> Unit,
    onConnectWifi: () -> Unit,
    sensorType: PbSensorType,
) {
    // The start destination carries the sensor type, so the first screen knows which base station
    // the flow is about.
    val announcement =
        DeviceOnboardingTroubleshootingBaseStationAnnouncement(sensorType)
    NavHost(
        navController = navController,
        startDestination = announcement,
        modifier = modifier,
        enterTransition = { slideInHorizontally { it } },
        exitTransition = { slideOutHorizontally() },
        popEnterTransition = { slideInHorizontally() },
        popExitTransition = { slideOutHorizontally { it } }
    ) {
        // Every destination gets the same back wrapper, so a back press on any screen first
        // unwinds this host's stack.
        deviceTroubleshootScreens(
            navController = navController,
            activity = activity,
            onClose = onClose,
            onAddDevice = onAddDevice,
            onConnectWifi = onConnectWifi,
            onBack = { onNavHostBack(navController, onBack) }
        )
    }
    // Called after NavHost so route changes made by the graph are seen on the next recomposition.
    TrackCurrentScreen(navController, onEnterScreen)
}

/**
 * Falls through to the caller's onBack only when popBackStack reports that nothing was popped, so
 * back leaves the flow only after the in-graph history is used up.
 */
private fun onNavHostBack(
    navController: NavHostController,
    onBack: () -> Unit
) {
    if (!navController.popBackStack()) {
        onBack()
    }
}

/**
 * Reads the back stack as Compose state, so any change of top entry recomposes this and calls
 * onEnterScreen. A recomposition with an unchanged top entry calls it again with the same route.
 */
@Composable
fun TrackCurrentScreen(
    navController: NavController,
    onEnterScreen: (String) -> Unit
) {
    // Skips the callback while there is no entry, destination or route yet.
    navController.currentBackStackEntryAsState().value?.destination?.route?.let {
        onEnterScreen.invoke(it)
    }
}

/**
 * Registers every troubleshooting destination on the graph and wires each screen's exits. Forward
 * moves push typed destinations, some carrying a sensor type. Back and close go to the shared
 * callbacks.
 */
fun NavGraphBuilder.deviceTroubleshootScreens(
    navController: NavController,
    activity: ComponentActivity,
    onClose: () -> Unit,
    onAddDevice: () -> Unit,
    onConnectWifi: () -> Unit,
    onBack: () -> Unit
) {
    // Base station announcement
    baseStationAnnouncementScreen(
        onBackPressed = onBack,
        onClosePressed = onClose,
        onNoDevicesFound = { navController.navigate(DeviceOnboardingTroubleshootingNoDevices) },
        onPairedDevices = {
            navController.navigate(DeviceOnboardingTroubleshootingPairedDevices)
        },
        onNameADevice = {
                sensor, cameraInstallLauncher ->
            launchInstallFlow(
                activity,
                cameraInstallLauncher,
                sensor
            )
        },
        onTryPairingAgain = { navController.navigate(DeviceOnboardingTroubleshootingTryPairingAgain(it)) },
        onOtaUpdate = { navController.navigate(TrbOTAAvailable(it)) },
        onConnectWifiRequired = { navController.navigate(ConnectWifiForSystemUpdate(it)) },
    )

    // No devices found, try pairing again and paired devices
    noDevicesFoundScreen(
        onBackPressed = onBack,
        onClosePressed = onClose,
        onAddDevice = onAddDevice,
    )

    // This destination only exits by back or close; it has no forward navigation.
    tryPairingAgainScreen(
        onBackPressed = onBack,
        onClosePressed = onClose,
    )

    // Both paired-device rows and the announcement's naming action go through launchInstallFlow
    // with the screen's own camera launcher.
    pairedDevicesScreen(
        onBackPressed = onBack,
        onClosePressed = onClose,
        onNoDeviceFound = {
            navController.navigate(DeviceOnboardingTroubleshootingNoDevices) {
                // Removes the paired-devices entry as well, so the stack goes from [announcement,
                // paired devices] to [announcement, no devices] and back returns to the
                // announcement.
                popUpTo(DeviceOnboardingTroubleshootingPairedDevices::class) {
                    inclusive = true
                }
            }
        },
        onAddDevice = onAddDevice,
        onRowClicked = {
                sensor, cameraInstallLauncher ->
            launchInstallFlow(
                activity,
                cameraInstallLauncher,
                sensor
            )
        },
    )

    // Base Station System Updates
    trbOTAAvailableScreen(
        onClick = {
            navController.navigate(TrbOTAInstallScreen(it))
        },
        onBackPressed = onBack,
        onClosePressed = onClose,
    )

    // After the update finishes, the flow moves on to the try-pairing-again screen for the same
    // sensor type.
    trbOTAInstallScreen(
        onBackPressed = onBack,
        onClosePressed = onClose,
        onContinue = { sensorType ->
            navController.navigate(DeviceOnboardingTroubleshootingTryPairingAgain(sensorType))
        },
        activity = activity,
    )

    // From the Wi-Fi prompt the user can go on to the update-available screen for the sensor type
    // it was opened with.
    connectWifiRequiredScreen(
        onConnectPressed = onConnectWifi,
        onOtaUpdate = { sensorType -> navController.navigate(TrbOTAAvailable(sensorType)) },
        onBackPressed = onBack,
        onClosePressed = onClose,
    )
}

/**
 * Starts setup for one sensor. Cameras go through the camera install launcher, and their result
 * returns to that launcher. Other sensors start the setup activity directly.
 */
private fun launchInstallFlow(
    activity: ComponentActivity,
    cameraInstallLauncher: ActivityResultLauncher<CameraInstallArguments>,
    sensor: PbSensorV3,
) {
    val sensorType = sensor.type
    // Camera-like sensors are named through the camera install flow, opened straight at naming
    // with test-and-name turned off.
    if (sensorType.isCameraAsSensor) {
        // A camera model must exist for the type, because !! throws a NullPointerException when
        // the lookup returns null.
        val cameraModel =
            DevicesUtility.getCameraModelForType(sensorType.toSs())!!
        cameraInstallLauncher.launch(
            CameraInstallArguments.withModel(
                false,
                cameraModel
            ).setLaunchDirectlyToNaming(true)
                .setCameraSerialNumber(sensor.serial)
                .setTestAndNameAllowed(false)
                .setIsSingleCameraInstallFlow(true)
                .setLaunchSource(CameraInstallLaunchSource.P0_DEVICE_SETUP)
        )
    } else {
        // Non-camera sensors resume their unfinished setup in DeviceSetupModuleActivity.
        val intent =
            DeviceSetupModuleActivity.createForUnfinishedSetup(
                activity,
                sensor.toSs()
            ).apply {
                // Pass the launch source of the hosting activity on to the setup flow
                val launchSource = activity.intent.getStringExtra(
                    "device.install.launch.from"
                )
                // If the hosting intent has no such extra, a null value is put under the key.
                putExtra(
                    "device.install.launch.from",
                    launchSource
                )
            }
        // The result goes to the hosting activity's onActivityResult with request code 1200, not
        // through the camera launcher.
        activity.startActivityForResult(
            intent,
            1200
        )
    }
}
