/*
 * Shows a bottom panel describing outdoor monitoring status from OdmStatusViewModel, or dismisses
 * itself when that state is not Enabled. The public composable collects the view model's uiState
 * and passes each Enabled snapshot to the private overload. Once that snapshot is shown, it
 * reports analytics and marks it complete. The private overload derives title and body text from
 * the Enabled fields and lays them out with an arming list and an optional Learn More button.
 * Previews cover combinations of alarm state, camera presence and availability through one shared
 * state builder.
 */
package com.normetra.mobile.features.dashboard.overview.odm_status

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.features.arming_animation.viewmodel.OdmStatusChipResolvedState
import com.normetra.mobile.network.yodaservice.common.MonitoringWindow
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.OutdoorMonitoringAvailability
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.koin.compose.viewmodel.koinViewModel

/**
 * Pattern "ha" gives the unpadded hour of the 12-hour clock plus the AM/PM marker, using the
 * default locale taken when the formatter is created; in an English locale 20:00 formats as "8PM",
 * which body() then lowercases.
 */
private val overnightHoursFormatter = DateTimeFormatter.ofPattern("ha")

/**
 * Koin resolves the view model against the hosting activity, so panels shown in that activity get
 * the same OdmStatusViewModel and its state rather than one per panel.
 */
@Composable
fun OutdoorMonitoringStatusPanel(
    modifier: Modifier = Modifier,
    viewModel: OdmStatusViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ViewModelStoreOwner),
    onClose: () -> Unit,
    onLearnMorePressed: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Copied into a local because uiState is a delegated property, which Kotlin cannot smart-cast;
    // the local lets the Enabled check below narrow the type.
    val panelInfo = uiState
    if (panelInfo is OdmStatusUiState.Enabled) {
        OutdoorMonitoringStatusPanel(
            modifier = modifier,
            enabled = panelInfo,
            onClose = onClose,
            onLearnMorePressed = onLearnMorePressed,
        )
        // These two calls run once per distinct Enabled state shown, after the content has been
        // emitted, and they use the same state snapshot the content was built from.
        LaunchedEffect(panelInfo) {
            viewModel.sendAnalytics(panelInfo)
            viewModel.markComplete(panelInfo)
        }
    } else {
        // Any other state dismisses the panel and draws no content; the call is made during
        // composition, so it repeats on each composition that still sees a non-Enabled state.
        onClose()
    }
}

/**
 * Stateless rendering of one Enabled snapshot, used by the public composable and directly by the
 * previews, so it can be drawn without a view model.
 */
@Composable
private fun OutdoorMonitoringStatusPanel(
    modifier: Modifier = Modifier,
    enabled: OdmStatusUiState.Enabled,
    onClose: () -> Unit,
    onLearnMorePressed: () -> Unit,
) {
    val title = title(enabled)
    // Body is only asked for when there is a title: with Unknown availability both stay null, even
    // if the alarm is OFF, and the panel shows just the list and the optional button.
    val body = if (title != null) body(enabled) else null
    // The provider encloses the whole panel so the contentfulString lookup for the Learn More
    // label is resolved inside it.
    ContentfulStringProvider {
        // Both unplugged-message flags come from the same isUnpluggedOlympusDashboardComms field,
        // so the row message and the disclaimer show or hide together, while isAnyOlympusUnplugged
        // is passed on its own.
        BottomPanelContent(
            modifier = modifier,
            onClose = onClose,
            title = title,
            bodyText = body,
            content = {
                OutdoorMonitoringArmingList(
                    outdoorMonitoringAvailability = enabled.outdoorMonitoringAvailability,
                    outdoorCameras = enabled.cameras,
                    odmStatusChipState = enabled.odmStatusChipState,
                    isAnyOlympusUnplugged = enabled.isAnyOlympusUnplugged,
                    showUnpluggedRowMessage = enabled.isUnpluggedOlympusDashboardComms,
                    showUnpluggedDisclaimerMessage = enabled.isUnpluggedOlympusDashboardComms,
                )
                if (enabled.showLearnMoreButton) {
                    // Drawn below the arming list only when showLearnMoreButton is set; pressing
                    // it calls onLearnMorePressed and nothing else, so the panel stays open unless
                    // the caller closes it.
                    Button(
                        text = contentfulString(R.string.contentful_6SQoZnuP4RdwZTLLGzzbE4),
                        onClick = onLearnMorePressed,
                        modifier = Modifier.padding(top = SsTheme.spacing.m),
                        hierarchy = Button.Hierarchy.Secondary,
                        use = Button.Use.Action,
                    )
                }
            },
        )
    }
}

/**
 * Only Unknown hides the title; a null availability, which the previews pass by default, is not
 * equal to Unknown and still gets the outdoor protection title.
 */
@Composable
private fun title(enabled: OdmStatusUiState.Enabled): String? {
    return if (enabled.outdoorMonitoringAvailability == OutdoorMonitoringAvailability.Unknown) {
        null
    } else {
        stringResource(R.string.outdoor_protection)
    }
}

/**
 * Cases are checked in order, so an OFF alarm wins over everything else: with active cameras and
 * TwentyFourSeven availability but alarm OFF, the off message is shown.
 */
@Composable
private fun body(enabled: OdmStatusUiState.Enabled): String? {
    return when {
        enabled.alarmState == AlarmState.OFF ->
            stringResource(R.string.monitoring_status_off)

        // Reached only when the alarm is not OFF; without active cameras the availability is never
        // consulted.
        !enabled.outdoorMonitoringHaveActiveCameras ->
            stringResource(R.string.monitoring_status_no_odm_cameras)

        else -> {
            // Unknown does not arrive here through this file, since a null title skips body(); any
            // availability besides the two handled, including null, yields an empty body string.
            when (enabled.outdoorMonitoringAvailability) {
                OutdoorMonitoringAvailability.TwentyFourSeven ->
                    stringResource(R.string.monitoring_status_on_247)

                OutdoorMonitoringAvailability.Overnight -> {
                    // For the previews' window of 20:00 to 06:00 an English locale gives "8pm" and
                    // "6am" as the two format arguments; Locale.ROOT keeps the lowercasing
                    // independent of the device language.
                    val hours = enabled.outdoorMonitoringOvernightHours
                    stringResource(
                        id = R.string.monitoring_status_on_overnight,
                        overnightHoursFormatter.format(hours.startTime)
                            .lowercase(Locale.ROOT),
                        overnightHoursFormatter.format(hours.endTime)
                            .lowercase(Locale.ROOT),
                    )
                }

                else -> ""
            }
        }
    }
}

// region Previews

/**
 * Preview state: an enabled panel with overnight hours of 8pm to 6am; isNightTime says whether
 * monitoring is active at the moment the preview shows.
 */
private fun enabledStatePanel(
    alarmState: AlarmState = AlarmState.HOME,
    odmStatusChipState: OdmStatusChipResolvedState = OdmStatusChipResolvedState.Off,
    outdoorMonitoringHaveActiveCameras: Boolean = false,
    outdoorMonitoringAvailability: OutdoorMonitoringAvailability? = null,
    isNightTime: Boolean = false,
) = OdmStatusUiState.Enabled(
    locationName = "Home",
    alarmState = alarmState,
    outdoorMonitoringActive = isNightTime,
    odmStatusChipState = odmStatusChipState,
    outdoorMonitoringAvailability = outdoorMonitoringAvailability,
    outdoorMonitoringOvernightHours = MonitoringWindow(LocalTime.of(20, 0), LocalTime.of(6, 0)),
    outdoorMonitoringHaveActiveCameras = outdoorMonitoringHaveActiveCameras,
)

/**
 * Alarm HOME, no active cameras and null availability: the title is shown and the body takes the
 * no-cameras branch.
 */
@Preview
@Composable
private fun PreviewNoODMCamerasHome() {
    SsTheme {
        OutdoorMonitoringStatusPanel(
            enabled = enabledStatePanel(),
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

/**
 * Same as above with AWAY; the body still gives the no-cameras message because only the OFF check
 * comes before it.
 */
@Preview
@Composable
private fun PreviewNoODMCamerasAway() {
    SsTheme {
        OutdoorMonitoringStatusPanel(
            enabled = enabledStatePanel(alarmState = AlarmState.AWAY),
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

/**
 * OFF is checked first, so the off message appears even though there are no cameras.
 */
@Preview
@Composable
private fun PreviewNoODMCamerasOff() {
    SsTheme {
        OutdoorMonitoringStatusPanel(
            enabled = enabledStatePanel(alarmState = AlarmState.OFF),
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

/**
 * Active cameras with TwentyFourSeven availability under HOME give the 24/7 message.
 */
@Preview
@Composable
private fun Preview247Home() {
    SsTheme {
        val enabledState = enabledStatePanel(
            odmStatusChipState = OdmStatusChipResolvedState.On,
            outdoorMonitoringHaveActiveCameras = true,
            outdoorMonitoringAvailability = OutdoorMonitoringAvailability.TwentyFourSeven
        )
        OutdoorMonitoringStatusPanel(
            enabled = enabledState,
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

@Preview
@Composable
private fun Preview247Away() {
    SsTheme {
        val enabledState = enabledStatePanel(
            odmStatusChipState = OdmStatusChipResolvedState.On,
            outdoorMonitoringHaveActiveCameras = true,
            outdoorMonitoringAvailability = OutdoorMonitoringAvailability.TwentyFourSeven,
            alarmState = AlarmState.AWAY
        )
        OutdoorMonitoringStatusPanel(
            enabled = enabledState,
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

/**
 * Same 24/7 setup with the alarm OFF; the off message replaces the 24/7 one.
 */
@Preview
@Composable
private fun Preview247Off() {
    SsTheme {
        val enabledState = enabledStatePanel(
            odmStatusChipState = OdmStatusChipResolvedState.On,
            outdoorMonitoringHaveActiveCameras = true,
            outdoorMonitoringAvailability = OutdoorMonitoringAvailability.TwentyFourSeven,
            alarmState = AlarmState.OFF
        )
        OutdoorMonitoringStatusPanel(
            enabled = enabledState,
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

/**
 * isNightTime sets only outdoorMonitoringActive, which title(), body() and the arming list
 * arguments here do not read; the body shows the 8pm to 6am window.
 */
@Preview
@Composable
private fun PreviewOvernightNightHome() {
    SsTheme {
        val enabledState = enabledStatePanel(
            isNightTime = true,
            odmStatusChipState = OdmStatusChipResolvedState.On,
            outdoorMonitoringHaveActiveCameras = true,
            outdoorMonitoringAvailability = OutdoorMonitoringAvailability.Overnight
        )
        OutdoorMonitoringStatusPanel(
            enabled = enabledState,
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

@Preview
@Composable
private fun PreviewOvernightNightAway() {
    SsTheme {
        val enabledState = enabledStatePanel(
            isNightTime = true,
            odmStatusChipState = OdmStatusChipResolvedState.On,
            outdoorMonitoringHaveActiveCameras = true,
            outdoorMonitoringAvailability = OutdoorMonitoringAvailability.Overnight,
            alarmState = AlarmState.AWAY
        )
        OutdoorMonitoringStatusPanel(
            enabled = enabledState,
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

/**
 * Overnight availability with the alarm OFF shows the off message instead of the hours.
 */
@Preview
@Composable
private fun PreviewOvernightNightOff() {
    SsTheme {
        val enabledState = enabledStatePanel(
            isNightTime = true,
            odmStatusChipState = OdmStatusChipResolvedState.On,
            outdoorMonitoringHaveActiveCameras = true,
            outdoorMonitoringAvailability = OutdoorMonitoringAvailability.Overnight,
            alarmState = AlarmState.OFF
        )
        OutdoorMonitoringStatusPanel(
            enabled = enabledState,
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

/**
 * Gets the same title and body as the Night variant, since the active flag differs but is not read
 * by this file's rendering.
 */
@Preview
@Composable
private fun PreviewOvernightDayHome() {
    SsTheme {
        val enabledState = enabledStatePanel(
            isNightTime = false,
            odmStatusChipState = OdmStatusChipResolvedState.On,
            outdoorMonitoringHaveActiveCameras = true,
            outdoorMonitoringAvailability = OutdoorMonitoringAvailability.Overnight
        )
        OutdoorMonitoringStatusPanel(
            enabled = enabledState,
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

@Preview
@Composable
private fun PreviewOvernightDayAway() {
    SsTheme {
        val enabledState = enabledStatePanel(
            isNightTime = false,
            odmStatusChipState = OdmStatusChipResolvedState.On,
            outdoorMonitoringHaveActiveCameras = true,
            outdoorMonitoringAvailability = OutdoorMonitoringAvailability.Overnight,
            alarmState = AlarmState.AWAY
        )
        OutdoorMonitoringStatusPanel(
            enabled = enabledState,
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

/**
 * The OFF alarm again overrides the overnight hours text, whatever isNightTime says.
 */
@Preview
@Composable
private fun PreviewOvernightDayOff() {
    SsTheme {
        val enabledState = enabledStatePanel(
            isNightTime = false,
            odmStatusChipState = OdmStatusChipResolvedState.On,
            outdoorMonitoringHaveActiveCameras = true,
            outdoorMonitoringAvailability = OutdoorMonitoringAvailability.Overnight,
            alarmState = AlarmState.OFF
        )
        OutdoorMonitoringStatusPanel(
            enabled = enabledState,
            onClose = {},
            onLearnMorePressed = {}
        )
    }
}

// endregion
