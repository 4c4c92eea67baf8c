/*
 * Shows a troubleshooting prompt with yes and no answers as a navigation destination, and turns
 * the view model's one-shot UI events into navigation callbacks. The nav-graph extension reads the
 * typed route and sets up a camera install launcher. The container adds a toolbar with back and
 * close icons. The stateful screen collects the model's event list and UI state, handles the first
 * event in an effect and then reports it handled so the next one can surface. A refresh error
 * opens a local error dialog whose retry asks the model to refresh sensors, while the stateless
 * screen only draws the content and can be previewed alone.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.BaseStationAnnouncementViewModel
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.UiEvent
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import org.koin.androidx.compose.koinViewModel

/**
 * Callbacks that need a sensor type get it in two ways: OTA update and Wi-Fi use the sensorType
 * from the route, while try-pairing-again uses the type carried by the view model's event.
 */
fun NavGraphBuilder.baseStationAnnouncementScreen(
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
    onNoDevicesFound: () -> Unit,
    onPairedDevices: () -> Unit,
    onNameADevice: (PbSensorV3, ActivityResultLauncher<CameraInstallArguments>) -> Unit,
    onTryPairingAgain: (PbSensorType) -> Unit,
    onOtaUpdate: (PbSensorType) -> Unit,
    onConnectWifiRequired: (PbSensorType) -> Unit,
) {
    composable<DeviceOnboardingTroubleshootingBaseStationAnnouncement> {
        // The back stack entry's arguments are decoded into the typed route object; only its
        // sensorType is read here.
        val announcement = it.toRoute<DeviceOnboardingTroubleshootingBaseStationAnnouncement>()
        // Whatever the camera install result, the troubleshooting flow is closed afterwards
        val launcher = rememberLauncherForActivityResult(CameraInstaller()) {
            onClosePressed()
        }
        // The one-argument naming callback is widened to also pass this destination's launcher, so
        // the caller can start camera install and its result returns to the close handler above.
        BaseStationAnnouncementScreenContainer(
            onBackPressed = onBackPressed,
            onClosePressed = onClosePressed,
            onNoDevicesFound = onNoDevicesFound,
            onPairedDevices = onPairedDevices,
            onNameADevice = { sensor -> onNameADevice(sensor, launcher) },
            onTryPairingAgain = onTryPairingAgain,
            onOtaUpdate = { onOtaUpdate(announcement.sensorType) },
            onConnectWifiRequired = { onConnectWifiRequired(announcement.sensorType) },
        )
    }
}

/**
 * The container and the inner screen both default their model to koinViewModel() within the same
 * navigation entry, so they share one view model instance.
 */
@Composable
private fun BaseStationAnnouncementScreenContainer(
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
    onNoDevicesFound: () -> Unit,
    onPairedDevices: () -> Unit,
    onNameADevice: (PbSensorV3) -> Unit,
    onTryPairingAgain: (PbSensorType) -> Unit,
    onOtaUpdate: () -> Unit,
    onConnectWifiRequired: () -> Unit,
    model: BaseStationAnnouncementViewModel = koinViewModel()
) {
    // The close icon tells the model first and only then runs the navigation callback, so the
    // model sees the close before the destination is left.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                onNavigationIconClick = onBackPressed,
                onCloseIconClick = {
                    model.onCloseClicked()
                    onClosePressed()
                },
                hasNavigationIcon = true,
                hasCloseIcon = true,
            )
        },
        containerColor = SsTheme.colors.bgPage
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            BaseStationAnnouncementScreen(
                modifier = Modifier.fillMaxSize(),
                onNoDevicesFound = onNoDevicesFound,
                onPairedDevices = onPairedDevices,
                onNameADevice = onNameADevice,
                onTryPairingAgain = onTryPairingAgain,
                onOtaUpdate = onOtaUpdate,
                onConnectWifiRequired = onConnectWifiRequired
            )
        }
    }
}

@Composable
private fun BaseStationAnnouncementScreen(
    modifier: Modifier = Modifier,
    onNoDevicesFound: () -> Unit,
    onPairedDevices: () -> Unit,
    onNameADevice: (PbSensorV3) -> Unit,
    onTryPairingAgain: (PbSensorType) -> Unit,
    onOtaUpdate: () -> Unit,
    onConnectWifiRequired: () -> Unit,
    model: BaseStationAnnouncementViewModel = koinViewModel()
) {
    // The events are held as a list; only its first element is handled per pass, which makes the
    // list act as a queue.
    val state = model.uiEvents.collectAsState()
    var showErrorDialog by remember { mutableStateOf(false) }

    // The constant key makes this effect run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect("") {
        model.onBaseStationAnnouncementScreenShown()
    }

    Box(modifier = modifier.fillMaxSize()) {
        BaseStationAnnouncementScreen(
            onYesClick = model::onYesClicked,
            onNoClick = model::onNoClicked
        )
        // While the model reports loading, a loading dialog is drawn over the prompt inside the
        // same Box.
        val uiState by model.uiState.collectAsState()
        if (uiState.shouldShowLoadingIndicator) {
            LoadingDialog()
        }
    }

    // The event itself is the effect key, so after the model removes it, the next first element is
    // a new key and its effect starts; an empty list handles nothing.
    state.value.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                is UiEvent.NameTheDevice -> {
                    onNameADevice(event.sensor)
                }

                // Both events lead to the same paired-devices callback.
                UiEvent.ChooseDeviceToName,
                UiEvent.TroubleshootPairedDevice -> onPairedDevices()

                UiEvent.NoDevicesFound -> onNoDevicesFound()
                is UiEvent.TryPairingAgain -> onTryPairingAgain(event.sensorType)
                UiEvent.OtaUpdate -> onOtaUpdate()
                UiEvent.ConnectWiFiRequired -> onConnectWifiRequired()
                // A refresh error navigates nowhere and only sets the local flag; the flag is
                // remembered, so it survives recomposition but resets if the screen leaves
                // composition.
                UiEvent.RefreshError -> {
                    showErrorDialog = true
                }
            }
            // The event is reported handled after its callback runs; without this call it would
            // stay first in the list and every later event would wait behind it.
            model.onUiEventHandled(event)
        }
    }

    // The error dialog is drawn outside the Box, and whether it shows depends only on the local
    // flag, not on the model's state.
    if (showErrorDialog) {
        GenericErrorDialog(
            onDismiss = { showErrorDialog = false },
            onRetry = { model.refreshSensors() },
        )
    }
}

/**
 * Holds no state and calls no model, so it can be shown in previews with empty lambdas.
 */
@Composable
fun BaseStationAnnouncementScreen(
    onYesClick: () -> Unit,
    onNoClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageHeadline(
            modifier = Modifier,
            label = stringResource(id = R.string.troubleshooting),
            headline = stringResource(id = R.string.bs_troubleshooting_announcement_header),
            supportingText = stringResource(id = R.string.bs_troubleshooting_announcement_body),
        )
        // With weight 1f the Box takes all the height left between the headline and the buttons,
        // which keeps the buttons at the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The fraction scales the image to two thirds of the Box in each dimension, centred by
            // the Box's alignment.
            Image(
                modifier = Modifier
                    .fillMaxSize(0.6666667f),
                painter = painterResource(id = R.drawable.il_base_station_announcement),
                contentDescription = ""
            )
        }
        ButtonGroup {
            Button(
                text = stringResource(id = R.string.button_text_yes),
                onClick = onYesClick
            )

            // The No button uses the secondary hierarchy, so Yes reads as the main answer.
            Button(
                text = stringResource(id = R.string.button_text_no),
                onClick = onNoClick,
                hierarchy = Button.Hierarchy.Secondary
            )
        }
    }
}

/**
 * Retry starts the sensor refresh and then dismisses, so the dialog closes while the refresh runs;
 * a further failure would raise the flag again through a new RefreshError event. Cancel only
 * dismisses.
 */
@Composable
private fun GenericErrorDialog(
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
) {
    InfoDialog(
        onDismissRequest = onDismiss,
        headline = charSequenceResource(id = R.string.preactivation_generic_error_headline),
        body = charSequenceResource(id = R.string.preactivation_generic_error_body),
        buttons = {
            Button(
                text = charSequenceResource(id = R.string.retry),
                onClick = { onRetry(); onDismiss() },
                hierarchy = Button.Hierarchy.Primary
            )
            Button(
                text = charSequenceResource(id = R.string.cancel),
                onClick = onDismiss,
                hierarchy = Button.Hierarchy.Tertiary
            )
        }
    )
}

/**
 * Only the stateless screen is previewed, wrapped in the app theme, because the stateful one needs
 * a view model.
 */
@Preview(showSystemUi = true)
@Composable
private fun BaseStationAnnouncementScreenPreview() {
    SsTheme {
        BaseStationAnnouncementScreen(
            onYesClick = {},
            onNoClick = {}
        )
    }
}
