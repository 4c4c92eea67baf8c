/*
 * Builds the top bar of the alarm screen for a possible-burglary alarm. It derives the headline,
 * background, left and right buttons and trigger time from the alarm experience state held by
 * AlarmScreenResourceProvider. Every property is a getter, so each read queries the provider again
 * and reflects the current state; nothing is cached. Button callbacks pass user actions to
 * InteractiveAlarmActionUseCase. DispatchDeclined is expected to be handled before this class is
 * consulted.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButtonState
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.makeRequest
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.requestHelp
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.formatHeadline
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class OutdoorPossibleBurglaryTopBarImpl(
    private val resourceProvider: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) : AlarmScreenTopBar {
    /**
     * Unwraps the provider's state on every access. A null state throws IllegalStateException, so
     * headline, backgroundColor, rightAction and leftAction all throw when no state is set.
     */
    private val alarmExperienceState: AlarmExperienceState
        get() = when (val state = resourceProvider.alarmExperienceState) {
            null -> throw IllegalStateException("Alarm experience state should not be null for ODMON alarms")
            else -> state
        }

    override val headline: String
        get() = when (alarmExperienceState) {
            // Only the in-progress headline goes through formatHeadline with a prefix resource;
            // the other states use a plain localized string.
            AlarmExperienceState.InProgress ->
                resourceProvider.formatHeadline(R.string.alarm_screen_possible_burglary_top_bar_headline_prefix)

            AlarmExperienceState.CustomerCancelRequested ->
                resourceProvider.getString(R.string.alarm_screen_possible_burglary_top_bar_cancelling_headline)

            AlarmExperienceState.CustomerHelpRequested ->
                resourceProvider.getString(R.string.alarm_screen_possible_burglary_top_bar_requesting_headline)

            AlarmExperienceState.DispatchRequested ->
                resourceProvider.getString(R.string.alarm_screen_possible_burglary_top_bar_help_requested_headline)

            // Unlike rightAction and leftAction, which return null for this state, headline
            // throws, so callers must filter DispatchDeclined out before reading it.
            AlarmExperienceState.DispatchDeclined -> throw IllegalStateException(
                "Dispatch Declined is already handled at a higher level since it's the same for all alarms"
            )

            AlarmExperienceState.Cancelled ->
                resourceProvider.getString(R.string.alarm_screen_possible_burglary_top_bar_cancelled_headline)
        }

    /**
     * Address and alarmTime come straight from the provider without reading the experience state.
     */
    override val address
        get() = resourceProvider.locationAddress

    override val backgroundColor
        get() = when (alarmExperienceState) {
            // Only Cancelled switches to the Dismiss background; every other state, including
            // DispatchDeclined, uses Alert.
            AlarmExperienceState.Cancelled -> AlarmScreenTopBarBackground.Dismiss
            else -> AlarmScreenTopBarBackground.Alert
        }

    override val rightAction
        get() = when (alarmExperienceState) {
            // Tapping starts a five-second countdown labelled with the undo string. Only when the
            // countdown completes does onComplete call requestHelp, so undoing within those five
            // seconds sends nothing. The same undo string fills both the long and the short
            // loading text.
            AlarmExperienceState.InProgress -> AlarmScreenTopBarButton(
                text = ContentfulStringId("60AdT9o5q6a2gNF1nkVEGg"),
                loadingHeadline = resourceProvider.getString(R.string.alarm_screen_possible_burglary_top_bar_requesting_headline),
                delayedConfig = DelayedProcessingButtonState(
                    duration = 5.toDuration(DurationUnit.SECONDS),
                    loadingText = resourceProvider.getString(R.string.alarm_screen_trigger_burglary_top_bar_right_button_delayed_processing_undo),
                    loadingTextShort = resourceProvider.getString(R.string.alarm_screen_trigger_burglary_top_bar_right_button_delayed_processing_undo),
                    onComplete = { actionUseCase.requestHelp() }
                ),
                // The real request is sent by the delayed processing action
                onClick = { true }
            )

            // Only InProgress gets a right button; every other state returns null.
            AlarmExperienceState.CustomerCancelRequested -> null

            AlarmExperienceState.CustomerHelpRequested -> null
            AlarmExperienceState.Cancelled -> null

            AlarmExperienceState.DispatchRequested -> null
            AlarmExperienceState.DispatchDeclined -> null // Handled at a higher level

            else -> null
        }

    override val leftAction
        get() = when (alarmExperienceState) {
            AlarmExperienceState.InProgress -> {
                val dialogType = AlarmScreenDialogType.CancelAlarm
                // The cancel button is disabled once wasCancelRequestedWithLocalFlag reports true,
                // so it cannot issue another cancel request while the state still reads
                // InProgress. The dialog type is attached to the button, and the click itself runs
                // the request through makeRequest.
                AlarmScreenTopBarButton(
                    text = ContentfulStringId("2mibHk8rh8IFMZRyQfyNZE"),
                    onClick = { dialogType.makeRequest(actionUseCase) },
                    isEnabled = !resourceProvider.wasCancelRequestedWithLocalFlag(),
                    delayedConfig = null,
                    dialogType = dialogType
                )
            }

            // Cancelled and DispatchRequested share the same disarm button built by
            // alarmTopBarDisarmConfig.
            AlarmExperienceState.Cancelled -> alarmTopBarDisarmConfig(
                resourceProvider,
                actionUseCase
            )

            // While a cancel or help request is pending, no left button is shown.
            AlarmExperienceState.CustomerCancelRequested -> null
            AlarmExperienceState.CustomerHelpRequested -> null

            AlarmExperienceState.DispatchRequested -> alarmTopBarDisarmConfig(resourceProvider, actionUseCase)
            AlarmExperienceState.DispatchDeclined -> null // Handled at a higher level
        }

    override val alarmTime: Instant
        get() = resourceProvider.alarmTriggerTime
}
