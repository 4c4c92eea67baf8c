/*
 * Shows one status line on the overview, built from the view model's current variant. The variant
 * drives two exhaustive `when` expressions over SystemStatusInfoVariant: `texts` picks the title
 * and subtitle, and the block in the composable picks the tap handler. Adding a variant therefore
 * fails to compile until both are updated. The three alarm variants look up their event through
 * the view model only when tapped, not while composing. An outdoor emergency without an event gets
 * no handler.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.TimeUtility
import com.normetra.mobile.utils.Vars
import org.koin.compose.viewmodel.koinViewModel

/**
 * The overview's system status line: a title and a subtitle for the variant that
 * [SystemStatusInfoViewModel] works out. A tap hands the variant's action to [clickAction]; with no
 * click action, or for a variant without one, the line is not clickable.
 */
@Composable
fun SystemStatusInfo(
    clickAction: SystemStatusInfoClickAction?,
    modifier: Modifier = Modifier,
    viewModel: SystemStatusInfoViewModel = koinViewModel(),
) {
    // `collectAsStateWithLifecycle` collects only while the lifecycle is at least STARTED, and
    // each new state recomposes this line.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Copying the variant into a local `val` lets the `is` branches below smart-cast it, which is
    // how they read `eventId`, `event`, `count` and the other fields. A delegated property like
    // `uiState` cannot be smart-cast.
    val variant = uiState.variant
    // Destructures the Pair that `texts` returns, so the first value is the title and the second
    // is the subtitle.
    val (title, subtitle) = texts(variant)
    // With a null `clickAction` the handler is null for every variant. Otherwise the `when`
    // returns either a function reference, a lambda or null.
    val onClick: (() -> Unit)? = clickAction?.let { action ->
        when (variant) {
            // Bound references to no-argument members of the action. They are created here but
            // only invoked on a tap.
            SystemStatusInfoVariant.BaseStationOffline -> action::troubleshootOffline
            SystemStatusInfoVariant.BaseStationPowerOutage -> action::troubleshootPowerOutage
            SystemStatusInfoVariant.BaseStationLegacy -> action::legacyBaseStation
            SystemStatusInfoVariant.MissingPoliceDispatch -> action::missingPoliceDispatch
            // A missing link to dispatch leads to the customer service call action, matching the
            // NLTD texts below.
            SystemStatusInfoVariant.NoLinkToDispatch -> action::callNLTDCustomerService
            is SystemStatusInfoVariant.OpenEntrySensors,
            is SystemStatusInfoVariant.OfflineSensors,
            is SystemStatusInfoVariant.LowBatterySensors,
            SystemStatusInfoVariant.EverythingIsOk -> action::goToSystemStatusActivity
            is SystemStatusInfoVariant.AlarmOngoing -> eventAction(viewModel, variant.eventId, action)
            is SystemStatusInfoVariant.AlarmCountDown -> eventAction(viewModel, variant.eventId, action)
            is SystemStatusInfoVariant.AlarmRecently -> eventAction(viewModel, variant.eventId, action)
            is SystemStatusInfoVariant.OutdoorEmergencyReported -> variant.event?.let { { action.viewTimeline(it) } }
            is SystemStatusInfoVariant.Loading,
            is SystemStatusInfoVariant.Salutation -> null
        }
    }
    // `clickable` comes before `padding`, so the touch target and ripple cover the padded area as
    // well as the text.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(SsTheme.spacing.s),
    ) {
        // The title is always shown.
        Text(title, style = SsTheme.typography.titleMedium)
        // An empty subtitle hides the second line. Today only Loading without a message produces
        // one.
        if (subtitle.isNotEmpty()) {
            Text(subtitle, style = SsTheme.typography.bodyMedium, color = SsTheme.colors.textSecondary)
        }
    }
}

/** Opens the timeline at the event, when the view model still holds it. */
private fun eventAction(
    viewModel: SystemStatusInfoViewModel,
    eventId: Long,
    action: SystemStatusInfoClickAction,
): () -> Unit = { viewModel.getEventForViewing(eventId)?.let(action::viewTimeline) }

/** Title and subtitle of each variant. */
@Composable
private fun texts(variant: SystemStatusInfoVariant): Pair<String, String> {
    // The salutation takes Resources rather than a string id, so the context is read from the
    // composition here.
    val context = LocalContext.current
    // For AlarmOngoing, the elapsed time is formatted from whole seconds (125 seconds shows as
    // "02:05"). AlarmRecently and OutdoorEmergencyReported share the same title and subtitle.
    return when (variant) {
        is SystemStatusInfoVariant.Loading ->
            stringResource(R.string.connecting_to_base_station) to
                (variant.message?.let { stringResource(it) } ?: "")
        is SystemStatusInfoVariant.Salutation ->
            TimeUtility.getCurrentTimeOfDaySalutation(context.resources) to
                stringResource(R.string.pull_to_update_status)
        // No link to dispatch gets its own title and explanation.
        SystemStatusInfoVariant.NoLinkToDispatch ->
            stringResource(R.string.nltd_title_text) to stringResource(R.string.nltd_description_text)
        is SystemStatusInfoVariant.AlarmOngoing ->
            stringResource(
                R.string.dashboard_alarm_details,
                variant.name,
                variant.description,
                DateUtils.formatElapsedTime(variant.elapsedTime.seconds),
            ) to stringResource(R.string.see_what_happened)
        is SystemStatusInfoVariant.AlarmCountDown ->
            stringResource(R.string.dashboard_status_alarm_count_title) to
                stringResource(R.string.dashboard_alarm_count_details, variant.name, variant.description)
        is SystemStatusInfoVariant.AlarmRecently ->
            stringResource(R.string.dashboard_status_recent_alarm) to stringResource(R.string.see_what_happened)
        is SystemStatusInfoVariant.OutdoorEmergencyReported ->
            stringResource(R.string.dashboard_status_recent_alarm) to stringResource(R.string.see_what_happened)
        // Missing police dispatch uses the no-dispatch header and description.
        SystemStatusInfoVariant.MissingPoliceDispatch ->
            stringResource(R.string.no_police_dispatch_header) to
                stringResource(R.string.no_police_dispatch_description)
        // The legacy base station message has the support phone number filled into its format
        // string.
        SystemStatusInfoVariant.BaseStationLegacy ->
            stringResource(R.string.dashboard_upgrade_required_title) to
                stringResource(R.string.dashboard_upgrade_ss1_message, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER)
        // The offline subtitle invites troubleshooting, which matches the troubleshootOffline
        // handler chosen above.
        SystemStatusInfoVariant.BaseStationOffline ->
            stringResource(R.string.dashboard_status_offline) to stringResource(R.string.troubleshoot)
        // Power outage pairs its status title with a "learn more" subtitle.
        SystemStatusInfoVariant.BaseStationPowerOutage ->
            stringResource(R.string.dashboard_status_power_outage) to stringResource(R.string.learn_more_text)
        is SystemStatusInfoVariant.OfflineSensors ->
            pluralStringResource(R.plurals.numDevicesNotResponding, variant.count, variant.count) to
                stringResource(R.string.learn_more)
        is SystemStatusInfoVariant.OpenEntrySensors ->
            pluralStringResource(R.plurals.numEntrySensorsOpen, variant.count, variant.count) to
                stringResource(R.string.learn_more_text)
        is SystemStatusInfoVariant.LowBatterySensors ->
            stringResource(R.string.everything_ok) to
                pluralStringResource(R.plurals.numDevicesLowBattery, variant.count, variant.count)
        // EverythingIsOk and LowBatterySensors share the title. For low battery, the subtitle's
        // count is passed twice: once to choose the plural form and once as the format argument.
        SystemStatusInfoVariant.EverythingIsOk ->
            stringResource(R.string.everything_ok) to stringResource(R.string.learn_more_text)
    }
}
