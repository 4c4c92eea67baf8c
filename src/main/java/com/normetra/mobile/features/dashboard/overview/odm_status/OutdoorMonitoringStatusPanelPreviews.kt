/*
 * Builds a fixed gallery of OutdoorMonitoringStatusPanel renders. Twelve private composable
 * lambdas each hand the panel a hard-coded OdmStatusUiState.Enabled and empty click handlers, and
 * one more lambda composes nothing. Between them the samples vary the alarm state, the armed flag,
 * Overnight versus TwentyFourSeven availability, whether a monitoring window is passed, the active
 * flag and, once, an empty camera-name list. isSupported stays true in every sample. No lambda
 * reads another or any shared state, so they can be invoked in any order and produce the same
 * output each time.
 */
package com.normetra.mobile.features.dashboard.overview.odm_status

import androidx.compose.runtime.Composable
import com.normetra.mobile.network.yodaservice.common.MonitoringWindow
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.OutdoorMonitoringAvailability
import java.time.LocalTime

/**
 * The lambdas are stored as vals, so each one is created once when the object is first accessed.
 * Being private, they can be referenced only from inside this object.
 */
object OutdoorMonitoringStatusPanelPreviews {
    /**
     * Composes nothing at all, which gives a baseline with no panel content to compare against.
     */
    private val EmptyPreview = @Composable {}
    /**
     * The window 20:00 to 06:00 ends earlier on the clock than it starts, so it spans midnight: 4
     * hours before midnight plus 6 after gives 10 hours. The alarm is OFF and disarmed while
     * monitoring is active.
     */
    private val OvernightOffPreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.OFF,
                isArmed = false,
                odmAvailability = OutdoorMonitoringAvailability.Overnight,
                currentWindow = MonitoringWindow(
                    LocalTime.of(20, 0),
                    LocalTime.of(6, 0)
                ),
                isActive = true,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * This sample matches OvernightOffPreview except that the alarm state is AWAY.
     */
    private val OvernightAwayPreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.AWAY,
                isArmed = false,
                odmAvailability = OutdoorMonitoringAvailability.Overnight,
                currentWindow = MonitoringWindow(
                    LocalTime.of(20, 0),
                    LocalTime.of(6, 0)
                ),
                isActive = true,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * This sample matches OvernightOffPreview except that the alarm state is HOME.
     */
    private val OvernightHomePreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.HOME,
                isArmed = false,
                odmAvailability = OutdoorMonitoringAvailability.Overnight,
                currentWindow = MonitoringWindow(
                    LocalTime.of(20, 0),
                    LocalTime.of(6, 0)
                ),
                isActive = true,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * This sample matches OvernightOffPreview but omits currentWindow, so the default declared by
     * Enabled applies instead of the 20:00–06:00 window.
     */
    private val OvernightOffNoWindowPreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.OFF,
                isArmed = false,
                odmAvailability = OutdoorMonitoringAvailability.Overnight,
                isActive = true,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * This is the only sample that pairs AWAY with isArmed true under Overnight availability,
     * unlike the disarmed OvernightAwayPreview.
     */
    private val OvernightAwayArmedPreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.AWAY,
                isArmed = true,
                odmAvailability = OutdoorMonitoringAvailability.Overnight,
                currentWindow = MonitoringWindow(
                    LocalTime.of(20, 0),
                    LocalTime.of(6, 0)
                ),
                isActive = true,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * This is the only sample that sets cameraTriggeredNotificationEnabledNames, and it passes an
     * explicitly empty list rather than relying on the default. It also pairs HOME with isArmed
     * true overnight.
     */
    private val OvernightHomeEmptyListPreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.HOME,
                isArmed = true,
                odmAvailability = OutdoorMonitoringAvailability.Overnight,
                currentWindow = MonitoringWindow(
                    LocalTime.of(20, 0),
                    LocalTime.of(6, 0)
                ),
                isActive = true,
                isSupported = true,
                cameraTriggeredNotificationEnabledNames = emptyList()
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * None of the TwentyFourSeven samples passes currentWindow, so each uses the Enabled default.
     * This one is OFF and disarmed.
     */
    private val TwentyFourSevenOffPreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.OFF,
                isArmed = false,
                odmAvailability = OutdoorMonitoringAvailability.TwentyFourSeven,
                isActive = true,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * Unlike its overnight counterpart OvernightAwayPreview, this AWAY sample is armed.
     */
    private val TwentyFourSevenAwayPreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.AWAY,
                isArmed = true,
                odmAvailability = OutdoorMonitoringAvailability.TwentyFourSeven,
                isActive = true,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * This sample is armed in HOME state with around-the-clock availability and no window.
     */
    private val TwentyFourSevenHomePreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.HOME,
                isArmed = true,
                odmAvailability = OutdoorMonitoringAvailability.TwentyFourSeven,
                isActive = true,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * Each inactive sample repeats the matching one of the first three overnight samples with
     * isActive false and every other field unchanged, so any visible difference comes from the
     * active flag alone.
     */
    private val OvernightOffInactivePreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.OFF,
                isArmed = false,
                odmAvailability = OutdoorMonitoringAvailability.Overnight,
                currentWindow = MonitoringWindow(
                    LocalTime.of(20, 0),
                    LocalTime.of(6, 0)
                ),
                isActive = false,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * This is the inactive counterpart of OvernightAwayPreview, with the same disarmed AWAY state
     * and 20:00–06:00 window.
     */
    private val OvernightAwayInactivePreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.AWAY,
                isArmed = false,
                odmAvailability = OutdoorMonitoringAvailability.Overnight,
                currentWindow = MonitoringWindow(
                    LocalTime.of(20, 0),
                    LocalTime.of(6, 0)
                ),
                isActive = false,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
    /**
     * This is the inactive counterpart of OvernightHomePreview, with the same disarmed HOME state
     * and 20:00–06:00 window.
     */
    private val OvernightHomeInactivePreview = @Composable {
        OutdoorMonitoringStatusPanel(
            uiState = OdmStatusUiState.Enabled(
                alarmState = AlarmState.HOME,
                isArmed = false,
                odmAvailability = OutdoorMonitoringAvailability.Overnight,
                currentWindow = MonitoringWindow(
                    LocalTime.of(20, 0),
                    LocalTime.of(6, 0)
                ),
                isActive = false,
                isSupported = true,
            ),
            onLearnMoreClick = {},
            onSeeHistoryClick = {},
        )
    }
}
