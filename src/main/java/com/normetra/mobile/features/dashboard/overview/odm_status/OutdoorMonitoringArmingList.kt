/*
 * Renders an outdoor monitoring summary: a header row with the plan name and a status chip, then
 * one row per outdoor camera, or an error line when the list is empty. OutdoorMonitoringArmingList
 * turns the availability value into a label and works out the unplugged flags, then hands them to
 * the private PlanNameStatusRow and DevicesRow composables. Unplugged state can appear in two
 * separate ways: a per-row title when showUnpluggedRowMessage is set, and one shared disclaimer
 * when showUnpluggedDisclaimerMessage is set. Callers can enable either, both or neither.
 */
package com.normetra.mobile.features.dashboard.overview.odm_status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.theme.TitleSmallText
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.data.usecase.OdmonEnabledCamera
import com.normetra.mobile.data.usecase.OdmonWireState
import com.normetra.mobile.features.arming_animation.viewmodel.OdmStatusChipResolvedState
import com.normetra.mobile.network.yodaservice.enums.OutdoorMonitoringAvailability

@Composable
fun OutdoorMonitoringArmingList(
    modifier: Modifier = Modifier,
    outdoorMonitoringAvailability: OutdoorMonitoringAvailability?,
    outdoorCameras: List<OdmonEnabledCamera>,
    odmStatusChipState: OdmStatusChipResolvedState,
    isAnyOlympusUnplugged: Boolean,
    showUnpluggedRowMessage: Boolean,
    showUnpluggedDisclaimerMessage: Boolean = false
) {
    // Keyed on the camera list, so the scan runs again only when a list that is not equal to the
    // previous one is passed.
    val isAnyCameraUnplugged = remember(outdoorCameras) {
        outdoorCameras.any { it.powerConnectionState is OdmonWireState.Unplugged }
    }

    // A null availability, or any value other than the two handled here, gives an empty label, so
    // the header shows only the chip.
    val outdoorMonitoringPlanName = when (outdoorMonitoringAvailability) {
        OutdoorMonitoringAvailability.TwentyFourSeven -> {
            stringResource(R.string.outdoor_monitoring_availability_247)
        }
        OutdoorMonitoringAvailability.Overnight -> {
            stringResource(R.string.outdoor_monitoring_availability_overnight)
        }
        else -> ""
    }

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s)) {
        PlanNameStatusRow(outdoorMonitoringPlanName, odmStatusChipState)
        if (outdoorCameras.isNotEmpty()) {
            // Rows are emitted in list order. Each row is marked unplugged only when its own
            // camera is Unplugged and row messages are enabled.
            outdoorCameras.map { odmonEnabledCamera ->
                val isUnpluggedFromWall = odmonEnabledCamera.powerConnectionState is OdmonWireState.Unplugged
                DevicesRow(
                    iconImageResource = odmonEnabledCamera.icon,
                    title = odmonEnabledCamera.activeCamera.settings.name,
                    isUnplugged = isUnpluggedFromWall && showUnpluggedRowMessage
                )
            }

            // The disclaimer only appears when showUnpluggedDisclaimerMessage is set; default is false.
            val shouldDisplayDisclaimerForAnyOlympusUnplugged =
                (isAnyOlympusUnplugged || isAnyCameraUnplugged) && showUnpluggedDisclaimerMessage

            // Example: if isAnyOlympusUnplugged is true but every camera is plugged in, no row is
            // marked, yet the disclaimer still shows when showUnpluggedDisclaimerMessage is true.
            if (shouldDisplayDisclaimerForAnyOlympusUnplugged) {
                // Show disclaimer message that camera is unplugged when showUnpluggedDisclaimerMessage = true
                TitleSmallText(
                    text = stringResource(R.string.outdoor_monitoring_camera_unplugged),
                    color = SsTheme.colors.textError
                )
            }
        } else {
            // When the list is empty this message replaces the disclaimer, even if
            // isAnyOlympusUnplugged is true.
            TitleSmallText(
                text = stringResource(R.string.outdoor_monitoring_no_outdoor_cameras),
                color = SsTheme.colors.textError
            )
        }
    }
}

@Composable
private fun PlanNameStatusRow(
    outdoorMonitoringPlanName: String,
    odmStatusChipState: OdmStatusChipResolvedState
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
    ) {
        TitleMediumText(
            text = outdoorMonitoringPlanName
        )
        // The xs start padding is added on top of the row's s spacing, which widens the gap before
        // the chip.
        OdmStatusChip(
            modifier = Modifier.padding(start = SsTheme.spacing.xs),
            attentionText = stringResource(R.string.odm_status_needs_attention),
            odmStatusChipState = odmStatusChipState,
        )
    }
}

@Composable
private fun DevicesRow(
    iconImageResource: ImageResource?,
    title: String,
    isUnplugged: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(
            SsTheme.spacing.xxs,
        )
    ) {
        // A null icon gives AsyncImage a null model, but the fixed 24dp size still reserves the
        // slot, so titles line up across rows.
        AsyncImage(
            model = iconImageResource?.value,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(SsTheme.colors.shape)
        )
        // When unplugged, the camera name is formatted into the unplugged title string and shown
        // in the error colour instead of the plain name.
        if (isUnplugged) {
            TitleSmallText(
                text = stringResource(
                    R.string.outdoor_monitoring_camera_unplugged_title,
                    title
                ),
                color = SsTheme.colors.textError
            )
        } else {
            TitleSmallText(text = title)
        }
    }
}
