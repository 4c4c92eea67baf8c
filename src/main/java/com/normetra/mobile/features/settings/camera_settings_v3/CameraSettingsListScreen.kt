/*
 * Builds the camera settings list screen from two view models. The list view model supplies the
 * cameras and one-off error events, and the monitoring view model supplies the capabilities
 * section below the list. While the list is loading, a loading dialog is shown. Once the list is
 * loaded or empty, a scrolling column shows the camera rows (or an empty message) followed by the
 * capabilities section. Errors appear as a snackbar and are then handed back to the list view
 * model so each is consumed once. The column records where the camera section sits so the screen
 * can scroll to it on request.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.SnackbarMessage
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.monitoring.navigation.CameraSettingAiQaRow
import org.koin.compose.viewmodel.koinViewModel

/**
 * Serializable navigation key for this screen; as a data object it has no arguments and a single
 * instance.
 */
@Serializable
internal data object CameraSettingsListScreen : NavKey

/**
 * Both view models default to Koin-provided instances. Setting scrollToCameraAccess asks the
 * content to scroll to the camera section.
 */
@Composable
fun CameraSettingsListScreen(
    modifier: Modifier = Modifier,
    listViewModel: CameraSettingsListViewModel = koinViewModel(),
    monitoringCapabilitiesViewModel: CameraSettingsListMonitoringCapabilitiesViewModel = koinViewModel(),
    onCameraSelected: (String) -> Unit,
    onOutdoorMonitoringClicked: () -> Unit,
    scrollToCameraAccess: Boolean = false,
    showSnackbar: (SnackbarMessage) -> Unit
) {
    val uiStateWithLifecycle = listViewModel.uiState.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()

    // Keyed on the event list, so the effect reruns after every change. Only the first event is
    // handled: handleEvent removes it, the list changes, and the effect runs again for the next
    // one. As a result, events are shown one at a time in order.
    LaunchedEffect(key1 = uiStateWithLifecycle.value.events) {
        uiStateWithLifecycle.value.events.firstOrNull()?.let { event ->
            when (event) {
                CameraSettingsListUiEvent.Error -> {
                    val message = SnackbarMessage(
                        CharSequenceHolder.Resource(R.string.generic_error_message)
                    )
                    showSnackbar(message)
                    listViewModel.handleEvent(event)
                }
            }
        }
    }

    when (uiStateWithLifecycle.value.state) {
        is CameraSettingsListState.Loaded, is CameraSettingsListState.Empty -> {
            // Empty carries no camera list, so it yields an empty list, and the content shows the
            // empty message instead of rows.
            val cameras = (uiStateWithLifecycle.value.state as? CameraSettingsListState.Loaded)
                ?.cameras
                .orEmpty()
            CameraSettingsListContent(
                modifier,
                cameras,
                scrollState,
                scrollToCameraAccess,
                onCameraSelected,
                onOutdoorMonitoringClicked,
                monitoringCapabilitiesViewModel
            )
        }

        is CameraSettingsListState.Loading -> {
            LoadingState()
        }
    }
}

/**
 * Lays out the camera section and the capabilities section in one vertically scrolling column
 * driven by scrollState, so a scroll request can target the camera section's recorded offset.
 */
@Composable
private fun CameraSettingsListContent(
    modifier: Modifier,
    cameras: List<CameraUi>,
    scrollState: ScrollState,
    scrollToCameraAccess: Boolean,
    onCameraSelected: (String) -> Unit,
    onOutdoorMonitoringClicked: () -> Unit,
    monitoringCapabilitiesViewModel: CameraSettingsListMonitoringCapabilitiesViewModel
) {
    // Vertical offset of the camera section in pixels, written after layout and kept across
    // recompositions; it is 0 until the first layout pass.
    val cameraAccessSectionY = remember { mutableIntStateOf(0) }

    // Keyed only on the flag, so it runs on first composition and again whenever the flag changes.
    // An offset of 0 skips the scroll, because the section is then already at the top.
    LaunchedEffect(scrollToCameraAccess) {
        if (scrollToCameraAccess && cameraAccessSectionY.intValue > 0) {
            scrollState.animateScrollTo(cameraAccessSectionY.intValue)
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionViewGroup(
            modifier = Modifier.onGloballyPositioned {
                // The section sits directly in the scrolling column, so its position in the parent
                // is its offset within the column's content, the same pixel unit animateScrollTo
                // takes. The float is truncated to whole pixels.
                cameraAccessSectionY.intValue = it.positionInParent().y.toInt()
            },
            title = stringResource(R.string.cameras_list_title)
        ) {
            if (cameras.isEmpty()) {
                CameraSettingsEmptyContent()
            } else {
                // Each row shows an icon only when the camera has one, and passes the camera's
                // serial to onCameraSelected when tapped.
                cameras.forEach { camera ->
                    RowComponent(
                        image = {
                            camera.icon?.let { icon ->
                                AsyncImage(
                                    model = icon.value,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .wrapContentSize(Alignment.Center)
                                        .height(SsTheme.spacing.l)
                                        .padding(end = SsTheme.spacing.xs)
                                )
                            }
                        },
                        title = { TitleMediumText(camera.displayName) },
                        rightDetail = {
                            CameraRowAction(
                                powerStatus = camera.powerStatus,
                                connectivityStatus = camera.connectivityStatus
                            )
                        },
                        onClick = { onCameraSelected(camera.serial) }
                    )
                }
            }
        }
        // Driven by its own view model's state, independently of the list state above.
        CameraMonitoringCapabilitiesSection(
            onOutdoorMonitoringClicked = onOutdoorMonitoringClicked,
            viewModel = monitoringCapabilitiesViewModel
        )
        Spacer(modifier = Modifier.height(SsTheme.spacing.l))
    }
}

@Composable
private fun CameraSettingsEmptyContent() {
    BodyLargeText(
        text = stringResource(R.string.no_devices_added_text),
        modifier = Modifier
            .padding(SsTheme.spacing.m),
    )
}

/**
 * The power and connectivity indicators appear only when their values exist; the navigation arrow
 * after them is always present.
 */
@Composable
private fun CameraRowAction(
    powerStatus: PowerStatus?,
    connectivityStatus: ConnectivityStatus?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(top = SsTheme.spacing.xs),
        horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        powerStatus?.let { state ->
            PowerStatus(
                powerStatus = state
            )
        }

        connectivityStatus?.let { state ->
            ConnectivityStatus(
                status = state
            )
        }
        Icon(
            modifier = Modifier.padding(start = SsTheme.spacing.xs),
            painter = painterResource(ActionIcon.getDrawable(ActionIcon.NAVIGATION)!!),
            contentDescription = null,
            tint = SsTheme.colors.buttonAction
        )
    }
}

/**
 * Renders from the monitoring view model alone. A summary line is shown above the section whenever
 * outdoorMonitoringEligible is false, even when the section itself is hidden.
 */
@Composable
private fun CameraMonitoringCapabilitiesSection(
    onOutdoorMonitoringClicked: () -> Unit,
    viewModel: CameraSettingsListMonitoringCapabilitiesViewModel
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val state = uiState.state
    // Nothing is drawn, not even the summary text, until the state is Loaded.
    if (state !is MonitoringCapabilitiesState.Loaded) return
    val ui = state.monitoringCapabilitiesUi

    if (!ui.outdoorMonitoringEligible) {
        BodyMediumText(
            text = stringResource(R.string.camera_subscription_summary_all),
            modifier = Modifier.padding(
                horizontal = SsTheme.spacing.m,
                vertical = SsTheme.spacing.s
            )
        )
    }

    // showSection is true only when at least one of the outdoor, VV or LGP eligibility flags is
    // true. With all three false, only the summary line above remains.
    if (!ui.showSection) return

    SectionViewGroup(
        title = stringResource(R.string.camera_monitoring_capabilities_title)
    ) {
        if (ui.outdoorMonitoringEligible) {
            val body = stringResource(R.string.outdoor_monitoring_row_row_body)
            RowComponent(
                title = { TitleMediumText(stringResource(R.string.outdoor_monitoring_row_row_title)) },
                rightDetail = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The enrolled camera count is passed as the format argument of the string
                        // resource.
                        BodyLargeText(
                            stringResource(
                                R.string.outdoor_monitoring_icon_value,
                                ui.outdoorMonitoringEnrolledCameraCount
                            )
                        )
                        Icon(
                            painter = painterResource(ActionIcon.getDrawable(ActionIcon.NAVIGATION)!!),
                            contentDescription = null,
                            tint = SsTheme.colors.buttonAction
                        )
                    }
                },
                description = body,
                onClick = onOutdoorMonitoringClicked
            )
        }

        // The toggle's checked value comes only from view model state, so a tap does not flip it
        // by itself. It changes only when a new state arrives, and stays put when onVVToggled
        // raises an event instead of writing.
        if (ui.isVisualVerificationEligible) {
            // When LGP is also offered, the combined description is used, since the LGP row then
            // appears below this one.
            val body = stringResource(
                if (ui.isLiveGuardEligible) {
                    R.string.video_verification_intruder_intervention_desc
                } else {
                    R.string.video_verification_desc
                }
            )
            RowComponent(
                title = { TitleMediumText(stringResource(R.string.video_verification_title)) },
                rightDetail = {
                    Toggle(
                        checked = ui.visualVerificationEnabled,
                        onCheckedChange = { viewModel.onVVToggled(it) }
                    )
                },
                description = body
            )
        }

        // The LGP toggle goes through onLGPToggled, which may raise a request for VV or for mic
        // and audio instead of writing the change.
        if (ui.isLiveGuardEligible) {
            val body = stringResource(R.string.intruder_intervention_protection_desc)
            RowComponent(
                title = { TitleMediumText(stringResource(R.string.intruder_intervention_protection_title)) },
                rightDetail = {
                    Toggle(
                        checked = ui.liveGuardEnabled,
                        onCheckedChange = { viewModel.onLGPToggled(it) }
                    )
                },
                description = body
            )
        }

        CameraSettingAiQaRow(
            onVisibilityChanged = {},
            onRowClicked = {},
        )
    }
}

/**
 * Shows a loading dialog in place of the list while the list view model is loading.
 */
@Composable
private fun LoadingState() {
    LoadingDialog(
        text = stringResource(R.string.settings_loading_message),
    )
}
