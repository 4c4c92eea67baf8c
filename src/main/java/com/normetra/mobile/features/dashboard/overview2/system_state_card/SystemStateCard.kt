/*
 * Lays out the dashboard's system state card as a vertical column of schedule status, arming
 * controls, an arming callout and outdoor monitoring status. Each child reports taps back through
 * the single onNavigateTo callback, which receives the NavKey to navigate to. Only the arming
 * controls also receive the event bus.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavKey

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.navigation.ResultEventBus
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.views.AutomationTypeListEntryPoint
import com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.view.OutdoorMonitoringEnrollmentOverviewPromptPanel
import com.normetra.mobile.features.dashboard.overview.odm_status.OdmStatusViewModel
import com.normetra.mobile.features.dashboard.overview.odm_status.OutdoorMonitoringStatusPanelRoute
import com.normetra.mobile.features.dashboard.overview.system_state_controls.OdmStatus
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view.ScheduleStatus
import com.normetra.mobile.features.odm_overview.OutdoorMonitoringOverviewPanelRoute

/**
 * The modifier applies to the outer column only, because the outdoor monitoring status builds its
 * own full-width modifier.
 */
@Composable
fun SystemStateCard(
    eventBus: ResultEventBus,
    modifier: Modifier = Modifier,
    onNavigateTo: (NavKey) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
        horizontalAlignment = Alignment.Start,
    ) {
        // Tapping the schedule status opens the automation list for the scheduled arming type.
        ScheduleStatus {
            onNavigateTo(AutomationTypeListEntryPoint(AutomationType.ScheduledArming))
        }

        ArmingControls(eventBus, onNavigateTo = onNavigateTo)
        ArmingCallout(onNavigateTo = onNavigateTo)

        OdmStatus(
            modifier = Modifier.fillMaxWidth(),
        ) { panelType ->
            val key: NavKey = when (panelType) {
                OdmStatusViewModel.OdmonPromptPanelType.OVERVIEW -> OutdoorMonitoringOverviewPanelRoute
                OdmStatusViewModel.OdmonPromptPanelType.ENROLLMENT -> OutdoorMonitoringEnrollmentOverviewPromptPanel
                OdmStatusViewModel.OdmonPromptPanelType.STATUS -> OutdoorMonitoringStatusPanelRoute
            }

            onNavigateTo(key)
        }
    }
}
