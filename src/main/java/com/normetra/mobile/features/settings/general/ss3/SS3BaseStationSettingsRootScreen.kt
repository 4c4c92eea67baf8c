/*
 * Renders the root settings screen for an SS3 base station. The view model's uiState decides what
 * content is drawn, and a local dialogState decides which single dialog sits on top: initial load
 * error, refresh error, loading spinner or firmware update prompt. A Loaded state feeds
 * SS3BaseStationSettingsRootScreenContent, which draws a location header, the grouped rows from
 * SettingsRows and a replace-base-station button. Row taps pass through handleRowClick to the
 * caller's callbacks. Error events arrive as a list from the view model, and each one is removed
 * with onEventConsumed after it becomes a dialog.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.LocationHeader
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.activation.WebActivationActivity
import com.normetra.mobile.features.base_station_ota.OnDemandOTAInstallActivity
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity
import com.normetra.mobile.features.settings.general.ss3.BaseStationSettingsRootUiState.Loaded
import com.normetra.mobile.features.settings.general.ss3.RootSettingsRowAction.ALARM_SIREN
import com.normetra.mobile.features.settings.general.ss3.RootSettingsRowAction.AUDIO_ALERTS
import com.normetra.mobile.features.settings.general.ss3.RootSettingsRowAction.DELAYS
import com.normetra.mobile.features.settings.general.ss3.RootSettingsRowAction.FW_UPDATE
import com.normetra.mobile.features.settings.general.ss3.RootSettingsRowAction.FW_VERSION
import com.normetra.mobile.features.settings.general.ss3.RootSettingsRowAction.NETWORK_CONNECTED
import com.normetra.mobile.features.settings.general.ss3.RootSettingsRowAction.NETWORK_NOT_CONNECTED
import com.normetra.mobile.features.settings.general.ss3.RootSettingsRowAction.STATUS_LIGHT
import com.normetra.mobile.features.settings.general.ss3.SS3BaseStationSettingsRootScreenDialogState.InitialLoadError
import com.normetra.mobile.features.settings.general.ss3.SS3BaseStationSettingsRootScreenDialogState.Loading
import com.normetra.mobile.features.settings.general.ss3.SS3BaseStationSettingsRootScreenDialogState.None
import com.normetra.mobile.features.settings.general.ss3.SS3BaseStationSettingsRootScreenDialogState.OTAAvailable
import com.normetra.mobile.features.settings.general.ss3.SS3BaseStationSettingsRootScreenDialogState.RefreshError
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.TimeUtility
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import kotlin.time.Instant

/**
 * Suspends until the scroll animation to the bottom finishes, and only then sets the flag. If the
 * animation is cancelled, the flag stays false.
 */
private suspend fun scrollToEndAndMarkScrolled(
    scrollState: ScrollState,
    hasScrolled: MutableState<Boolean>,
) {
    scrollState.animateScrollTo(scrollState.maxValue)
    hasScrolled.value = true

}

/**
 * Owns the dialog and camera Wi-Fi reminder state and lets the caller handle navigation. The
 * wifiChanged effect runs only when the flag changes value, so the caller must reset it (after
 * wifiChangeHandled) for a later change to be handled again.
 */
@Composable
fun SS3BaseStationSettingsScreen(
    modifier: Modifier = Modifier,
    viewModel: SS3BaseStationSettingsRootViewModel = koinViewModel(),
    wifiChanged: Boolean = false,
    wifiChangeHandled: () -> Unit = {},
    toReplaceBaseStation: Boolean = false,
    onStatusLightClicked: () -> Unit,
    onAudioAlertsClicked: () -> Unit,
    onAlarmSirenClicked: () -> Unit,
    onEntryExitDelayClicked: () -> Unit,
    onBackPressed: () -> Unit,
    onExit: () -> Unit,
    onUpdateWifiClicked: (Boolean) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state emitted while stopped is
    // seen only when the screen returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // A list of pending one-shot events; an event stays in it until onEventConsumed removes it.
    val events by viewModel.events.collectAsStateWithLifecycle()
    // Held with remember rather than rememberSaveable, so any open dialog returns to None if the
    // composition is recreated.
    var dialogState by remember { mutableStateOf<SS3BaseStationSettingsRootScreenDialogState>(None) }
    // Guards the screen-viewed analytics event so it is sent once per composition, on the first
    // Loaded state.
    val logged = remember { mutableStateOf(false) }
    var showUpdateCameraWifiDialog by remember { mutableStateOf(false) }
    // Receives the result of the OTA install activity started from the firmware dialog. RESULT_OK
    // forces a reload so the new firmware state appears; any other result changes nothing.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onRefresh()
        }
    }
    val context = LocalContext.current

    // Keyed on the flag itself, so going from false to true runs the body once, and true to false
    // runs it but does nothing.
    LaunchedEffect(key1 = wifiChanged) {
        if (wifiChanged) {
            // Pending edits held by the repository are dropped before the forced reload, so the
            // reload starts without them.
            viewModel.discardChanges()
            viewModel.onRefresh()
            // uiState here is the value captured when the effect started, before the reload lands.
            // hasCameras therefore comes from the last loaded data. If the state is not Loaded
            // yet, no reminder is shown.
            if ((uiState as? Loaded)?.hasCameras == true) showUpdateCameraWifiDialog = true
            // Lets the caller clear wifiChanged so this effect does not treat the same change
            // twice.
            wifiChangeHandled()
        }
    }

    when (val state = uiState) {
        is Loaded -> {
            // This runs during composition rather than in an effect; the flag alone keeps it to a
            // single send.
            if (!logged.value) {
                viewModel.logRootScreenViewed()
                logged.value = true
            }
            // Maps the refresh flag onto the Loading dialog. When refreshing stops, the dialog is
            // cleared only if it is still Loading. Example: a refresh fails, the events effect
            // sets RefreshError, then isRefreshing becomes false; dialogState is no longer
            // Loading, so the error dialog stays.
            LaunchedEffect(state.isRefreshing) {
                if (state.isRefreshing) {
                    dialogState = Loading
                } else {
                    if (dialogState == Loading) dialogState = None
                }
            }
            // The reminder waits until the loading dialog is gone, so the two never stack.
            if (showUpdateCameraWifiDialog && dialogState != Loading) {
                UpdateCameraWifiDialog(
                    goToCameraSettings = { goToCameraSettings(context, viewModel) { showUpdateCameraWifiDialog = it } },
                    onDismiss = { dismissUpdateCameraWifiDialog(viewModel) { showUpdateCameraWifiDialog = it } },
                )
                // Keyed on Unit inside the condition, so "viewed" is logged each time the reminder
                // enters composition, not on every recomposition.
                LaunchedEffect(Unit) { viewModel.logUpdateCameraWifiAnalytics("viewed") }
            }
            // Only Loaded data reaches the content; the other states show nothing behind their
            // dialog.
            SS3BaseStationSettingsRootScreenContent(
                modifier = modifier,
                locationName = state.locationName,
                lastUpdated = state.lastUpdated,
                settingsGroups = state.settingsGroups,
                toReplaceBaseStation = toReplaceBaseStation,
                onStatusLightClicked = onStatusLightClicked,
                onAudioAlertsClicked = onAudioAlertsClicked,
                onAlarmSirenClicked = onAlarmSirenClicked,
                onEntryExitDelayClicked = onEntryExitDelayClicked,
                onRefreshClick = { viewModel.onRefresh() },
                onFwUpdateClicked = {
                    viewModel.onLogFwUpdateClicked()
                    dialogState = OTAAvailable
                },
                onLogReplaceBSClicked = { viewModel.onLogReplaceBSClicked() },
                onWifiClicked = {
                    viewModel.onLogWifiClicked()
                    onUpdateWifiClicked(it)
                },
            )
        }

        // The first load failed. The error dialog it opens exits the screen when dismissed.
        BaseStationSettingsRootUiState.InitialLoadFailed -> LaunchedEffect(Unit) { dialogState = SS3BaseStationSettingsRootScreenDialogState.InitialLoadError }
        // Covers the spinner before the first Loaded state. On the move to Loaded with
        // isRefreshing false, the isRefreshing effect sees Loading and resets it to None.
        BaseStationSettingsRootUiState.Loading -> LaunchedEffect(Unit) { dialogState = Loading }
    }

    // Handles only the first pending event. Consuming it changes the list, which restarts this
    // effect for the next one. Example: two queued Error events give RefreshError twice in a row,
    // and the second assignment leaves the same dialog open.
    LaunchedEffect(events) {
        events.firstOrNull()?.let {
            when (it) {
                BaseStationSettingsRootUiEvent.Error -> {
                    dialogState = RefreshError
                    // Removes a single matching entry, so one queued Error is cleared per pass.
                    viewModel.onEventConsumed(it)
                }
            }
        }
    }

    // At most one dialog is shown at a time; assigning a new state replaces the one on screen.
    when (dialogState) {
        // Dismissing the error clears the dialog and then leaves the screen through onExit, since
        // there is no data to show.
        InitialLoadError -> SS3BaseStationSettingsLoadError { dialogState = None; onExit() }
        // A refresh error keeps the previously loaded data on screen, so dismissing only closes
        // the dialog.
        RefreshError -> SS3BaseStationSettingsLoadError { dialogState = None }
        Loading -> BSSettingsLoadingDialog()
        // Reached from the FW_UPDATE row. Continue starts the install activity through the
        // launcher, so its result triggers the reload handled above.
        OTAAvailable -> {
            BSSettingsOTADialog(
                onContinuePressed = {
                    launcher.launch(OnDemandOTAInstallActivity.create(context, otaInstallSource = OTAInstallAnalyticsSource.Settings))
                    dialogState = None
                },
                onDismiss = { dialogState = None },
            )
        }
        None -> {}
    }
}

/**
 * Camera Wi-Fi reminder with two buttons. The primary button opens camera settings and the
 * tertiary one closes the dialog; both callbacks come from the helpers below.
 */
@Composable
private fun UpdateCameraWifiDialog(
    goToCameraSettings: () -> Unit,
    onDismiss: () -> Unit,
) = InfoDialog(
    buttons = {
        Button(text = stringResource(id = R.string.bs_update_camera_wifi_dialog_camera_settings_button), onClick = goToCameraSettings, hierarchy = Button.Hierarchy.Primary, use = Button.Use.Action)
        Button(text = stringResource(id = R.string.bs_update_camera_wifi_dialog_not_now), onClick = onDismiss, hierarchy = Button.Hierarchy.Tertiary, use = Button.Use.Action)
    },
    headline = stringResource(id = R.string.bs_update_camera_wifi_dialog_header),
    body = stringResource(id = R.string.bs_update_camera_wifi_dialog_body),
)

/**
 * Hides the reminder through the setter passed from the screen, then logs the "cancel" action.
 */
private fun dismissUpdateCameraWifiDialog(
    model: SS3BaseStationSettingsRootViewModel,
    showUpdateCameraWifiDialog: (Boolean) -> Unit,
) {
    showUpdateCameraWifiDialog(false)
    model.logUpdateCameraWifiAnalytics("cancel")
}

/**
 * Hides the reminder before leaving for CameraSettingsActivity, so it is closed when the user
 * returns, then logs the "camera_settings" action.
 */
private fun goToCameraSettings(
    context: Context,
    model: SS3BaseStationSettingsRootViewModel,
    showUpdateCameraWifiDialog: (Boolean) -> Unit,
) {
    showUpdateCameraWifiDialog(false)
    context.startActivity(Intent(context, CameraSettingsActivity::class.java))
    model.logUpdateCameraWifiAnalytics("camera_settings")
}

/**
 * Stateless apart from scroll state. It takes plain values and callbacks, so it can be shown
 * without a view model.
 */
@Composable
internal fun SS3BaseStationSettingsRootScreenContent(
    modifier: Modifier = Modifier,
    locationName: String,
    lastUpdated: Instant?,
    settingsGroups: List<RootSettingsRowsGroup>,
    toReplaceBaseStation: Boolean = false,
    onStatusLightClicked: () -> Unit,
    onAudioAlertsClicked: () -> Unit,
    onAlarmSirenClicked: () -> Unit,
    onEntryExitDelayClicked: () -> Unit,
    onRefreshClick: () -> Unit,
    onFwUpdateClicked: () -> Unit,
    onLogReplaceBSClicked: () -> Unit,
    onWifiClicked: (isConnected: Boolean) -> Unit,
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Saveable, so the automatic scroll to the replace button is not repeated after a
    // configuration change.
    val scrolled = rememberSaveable { mutableStateOf(false) }

    Column(modifier = modifier.fillMaxSize().background(SsTheme.colors.bgPageVar).verticalScroll(scrollState)) {
        LocationHeader(
            locationName = locationName,
            lastUpdated = lastUpdated?.let {
                // Shows the time elapsed since the last update, passing epoch seconds. A null
                // timestamp shows an empty string.
                TimeUtility.getElapsedTimeString(context, false, it.epochSeconds)
            } ?: "",
            onRefreshClick = onRefreshClick,
        )
        // Every row tap is routed to the matching callback below; the firmware and Wi-Fi callbacks
        // are the screen's wrappers that also log analytics.
        SettingsRows(
            rowGroups = settingsGroups,
            onFwUpdateClicked = onFwUpdateClicked,
            onStatusLightClicked = onStatusLightClicked,
            onAudioAlertsClicked = onAudioAlertsClicked,
            onAlarmSirenClicked = onAlarmSirenClicked,
            onEntryExitDelayClicked = onEntryExitDelayClicked,
            onWifiClicked = onWifiClicked,
        )
        Spacer(Modifier.weight(1f))
        val replaceText = stringResource(id = R.string.general_settings_replace_base_station)
        // Logs the tap, then opens the web activation flow in replacement mode. It uses the
        // location sid stored in shared preferences and the fixed source tag
        // "GeneralSettingsReplacement".
        Button(
            text = replaceText,
            onClick = {
                onLogReplaceBSClicked()
                context.startActivity(
                    WebActivationActivity.createForBaseStationReplacement(
                        context,
                        SharedPrefUtils.getCurrentLocationSid(context),
                        "GeneralSettingsReplacement",
                    ),
                )
            },
            hierarchy = Button.Hierarchy.Tertiary,
        )
        // Runs when the replace flag changes. The animation is launched in the composition's
        // coroutine scope, so a later change of the key does not cancel a scroll that is already
        // running.
        LaunchedEffect(toReplaceBaseStation) {
            if (toReplaceBaseStation && !scrolled.value) {
                // Bring the replace button at the bottom into view, only once
                scope.launch {
                    scrollState.animateScrollTo(scrollState.maxValue)
                    // Set only after the animation completes, so a cancelled scroll can run again
                    // the next time the effect fires.
                    scrolled.value = true
                }
            }
        }
    }
}

/**
 * Spinner dialog shown for both the first load and later refreshes.
 */
@Composable
private fun BSSettingsLoadingDialog() = LoadingDialog(text = stringResource(id = R.string.settings_loading_message))

@Composable
private fun SS3BaseStationSettingsRootScreenContentPreview() = SsTheme {
}

/**
 * Draws one section per group, titled with the group's resolved text. Each row shows its title, a
 * right-side detail chosen by its action and an optional error line.
 */
@Composable
private fun SettingsRows(
    rowGroups: List<RootSettingsRowsGroup>,
    onFwUpdateClicked: () -> Unit,
    onStatusLightClicked: () -> Unit,
    onAudioAlertsClicked: () -> Unit,
    onAlarmSirenClicked: () -> Unit,
    onEntryExitDelayClicked: () -> Unit,
    onWifiClicked: (isConnected: Boolean) -> Unit,
) {
    rowGroups.forEach { group ->
        SectionViewGroup(
            title = group.title.getValue().toString(),
        ) {
            group.rows.forEach { row ->
                RowComponent(
                    title = {
                        TitleMediumText(
                            text = row.title,
                        )
                    },
                    rightDetail = { RightDetail(row = row) },
                    errorMessage = row.errorMessage?.getValue(),
                    onClick = {
                        handleRowClick(
                            row.action,
                            onFwUpdateClicked,
                            onStatusLightClicked,
                            onAudioAlertsClicked,
                            onAlarmSirenClicked,
                            onEntryExitDelayClicked,
                            onWifiClicked,
                        )
                    },
                )
            }
        }
    }
}

/**
 * Maps a row's action to exactly one callback. The two network actions send the connected flag to
 * the same Wi-Fi callback. FW_VERSION does nothing, so the version row does not respond to taps.
 */
fun handleRowClick(
    action: RootSettingsRowAction,
    onFwUpdateClicked: () -> Unit,
    onStatusLightClicked: () -> Unit,
    onAudioAlertsClicked: () -> Unit,
    onAlarmSirenClicked: () -> Unit,
    onEntryExitDelayClicked: () -> Unit,
    onWifiClicked: (isConnected: Boolean) -> Unit,
) = when (action) {
    FW_UPDATE -> onFwUpdateClicked()
    STATUS_LIGHT -> onStatusLightClicked()
    AUDIO_ALERTS -> onAudioAlertsClicked()
    ALARM_SIREN -> onAlarmSirenClicked()
    DELAYS -> onEntryExitDelayClicked()
    NETWORK_NOT_CONNECTED -> onWifiClicked(false)
    NETWORK_CONNECTED -> onWifiClicked(true)
    FW_VERSION -> {}
}


/**
 * Picks the right-side detail from the row action. FW_UPDATE shows an "update available" pill and
 * ignores the row value. FW_VERSION shows the value with no icon. Every other action shows the
 * value with a navigation icon.
 */
@Composable
private fun RightDetail(row: RootSettingsRow) =
    when (row.action) {
        FW_UPDATE -> Pill(use = Use.Info, text = stringResource(id = R.string.update_available))
        FW_VERSION -> RowAction(text = row.value.getValue())
        else -> RowAction(text = row.value.getValue(), icon = ActionIcon.NAVIGATION)
    }

/**
 * Firmware update prompt. The secondary button and a dismiss request both call onDismiss; only the
 * primary button continues to the install.
 */
@Composable
private fun BSSettingsOTADialog(
    modifier: Modifier = Modifier,
    onContinuePressed: () -> Unit,
    onDismiss: () -> Unit,
) =
    InfoDialog(
        modifier = modifier,
        headline = stringResource(id = R.string.bs_ota_available_dialog_headline),
        body = stringResource(id = R.string.bs_ota_available_dialog_body),
        onDismissRequest = onDismiss,
        buttons = {
            Button(text = stringResource(id = R.string.bs_ota_available_dialog_primary_button_text), onClick = onContinuePressed)
            Button(text = stringResource(id = R.string.bs_ota_available_dialog_secondary_button_text), onClick = onDismiss, hierarchy = Button.Hierarchy.Tertiary)
        },
    )
