/*
 * Builds the fire-alarm top bar: headline, background colour, alarm time, address and the left and
 * right buttons. Every property is a getter that reads the current alarm phase from
 * AlarmScreenResourceProvider on each access and hands off to a private helper that branches on
 * the interaction source. As a result, values follow the provider's current state instead of being
 * fixed at construction. Button actions go through InteractiveAlarmActionUseCase: requestHelp from
 * the delayed help button and a None dialog request from the back-to-overview button. The
 * DISPATCH_FAILED phase throws from every phase-dependent property.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButtonState
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.makeRequest
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.requestHelp
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.formatHeadline
import com.normetra.mobile.features.alarm_screen.data.getTopBarHeadline
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource

import java.time.Instant

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class FireAlarmScreenTopBarImpl(
    private val resourceProvider: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase,
) : AlarmScreenTopBar {

    /**
     * Recomputed on each read. For example, a provider in the SEND_HELP phase yields the fixed
     * help headline string whatever the interaction source is.
     */
    override val headline: String
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getTriggerHeadline()
            AlarmPhaseUi.DISMISS -> getDismissPhaseHeadline()
            AlarmPhaseUi.SEND_HELP -> resourceProvider.getString(R.string.alarm_screen_fire_top_bar_help_headline)
            // error() throws IllegalStateException, so this top bar must not be built for a
            // dispatch-failed alarm; the same guard repeats in every phase-dependent property
            // below.
            AlarmPhaseUi.DISPATCH_FAILED -> error("Fire/Dispatch_failed phase not handled by view factory")
        }

    /**
     * Passes two candidate texts to getTopBarHeadline, which decides which one is shown: the
     * loading text as the default and a formatted trigger headline for the requesting-help case.
     */
    private fun getTriggerHeadline(): String = resourceProvider.getTopBarHeadline(
        defaultHeadline = resourceProvider.getString(R.string.alarm_screen_fire_top_bar_trigger_button_loading_text),
        requestingHelpHeadline = resourceProvider.formatHeadline(R.string.alarm_screen_fire_top_bar_trigger_headline),
    )

    /**
     * Phone and KeyPad each get their own dismissal headline, while KeyFob, Text and App share the
     * generic cancelled headline. Any other source, such as NoResponse or Unknown, throws.
     */
    private fun getDismissPhaseHeadline(): String {
        val source = resourceProvider.alarmInteractionSource
        return when (source) {
            AlarmInteractionSource.Phone -> resourceProvider.getString(R.string.alarm_screen_fire_top_bar_dismiss_via_phone_headline)
            AlarmInteractionSource.KeyPad -> resourceProvider.getString(R.string.alarm_screen_fire_top_bar_dismiss_via_keypad_headline)
            AlarmInteractionSource.KeyFob, AlarmInteractionSource.Text,  AlarmInteractionSource.App -> resourceProvider.getString(R.string.alarm_screen_top_bar_cancelled_headline)
            else -> error("Unknown source for Fire/Dismiss phase headline: $source")
        }
    }

    override val alarmTime: Instant
        get() = resourceProvider.alarmTriggerTime

    override val address
        get() = resourceProvider.locationAddress

    override val backgroundColor: AlarmScreenTopBarBackground
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> AlarmScreenTopBarBackground.Alert
            AlarmPhaseUi.DISMISS -> getDismissPhaseBackgroundColor()
            AlarmPhaseUi.SEND_HELP -> AlarmScreenTopBarBackground.Alert
            AlarmPhaseUi.DISPATCH_FAILED -> error("Fire/Dispatch_failed phase not handled by view factory")
        }

    /**
     * Every accepted source maps to the Dismiss background. The sources are still listed so that
     * any other source, for example NoResponse, throws instead of getting a colour.
     */
    private fun getDismissPhaseBackgroundColor(): AlarmScreenTopBarBackground {
        val source = resourceProvider.alarmInteractionSource
        return when (source) {
            AlarmInteractionSource.Phone, AlarmInteractionSource.KeyPad, AlarmInteractionSource.Text, AlarmInteractionSource.KeyFob, AlarmInteractionSource.App -> AlarmScreenTopBarBackground.Dismiss
             else -> error("Unknown source for Fire/Dismiss phase background: $source")
        }
    }

    /**
     * There is no left button while the alarm is triggering. In the other two phases the left slot
     * holds the back-to-overview button, subject to each helper's source check.
     */
    override val leftAction: AlarmScreenTopBarButton?
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> null
            AlarmPhaseUi.DISMISS -> getDismissPhaseDisarmButton()
            AlarmPhaseUi.SEND_HELP -> getHelpPhaseDisarmButton()
            AlarmPhaseUi.DISPATCH_FAILED -> error("Fire/Dispatch_failed phase not handled by view factory")
        }

    /**
     * Unlike the dismiss phase, this accepts NoResponse and Unknown but rejects KeyPad and KeyFob,
     * which throw.
     */
    private fun getHelpPhaseDisarmButton(): AlarmScreenTopBarButton? {
        val source = resourceProvider.alarmInteractionSource
        return when (source) {
            AlarmInteractionSource.Phone, AlarmInteractionSource.Text, AlarmInteractionSource.App, AlarmInteractionSource.NoResponse, AlarmInteractionSource.Unknown -> dismissAlarmScreenButton()
            else -> error("Fire/Dismiss phase headline configured only for App/Phone interaction source")
        }
    }

    private fun getDismissPhaseDisarmButton(): AlarmScreenTopBarButton? {
        val source = resourceProvider.alarmInteractionSource
        return when (source) {
            AlarmInteractionSource.Phone, AlarmInteractionSource.KeyPad, AlarmInteractionSource.Text, AlarmInteractionSource.KeyFob, AlarmInteractionSource.App -> dismissAlarmScreenButton()
             else -> error("Unknown source for Fire/Dismiss phase disarm button: $source")
        }
    }

    /**
     * The help button can appear only during TRIGGER, and only when getHelpButton's checks pass;
     * SEND_HELP shows nothing on the right.
     */
    override val rightAction: AlarmScreenTopBarButton?
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getHelpButton()
            AlarmPhaseUi.DISMISS -> getDismissPhaseHelpButton()
            AlarmPhaseUi.SEND_HELP -> null
            AlarmPhaseUi.DISPATCH_FAILED -> error("Fire/Dispatch_failed phase not handled by view factory")
        }

    /**
     * Returns null for every accepted source, so its only effect is to throw for sources other
     * than Phone, KeyPad, Text, KeyFob and App.
     */
    private fun getDismissPhaseHelpButton(): AlarmScreenTopBarButton? {
        val source = resourceProvider.alarmInteractionSource
        return when (source) {
            AlarmInteractionSource.Phone -> null
             AlarmInteractionSource.KeyPad, AlarmInteractionSource.Text, AlarmInteractionSource.KeyFob, AlarmInteractionSource.App -> null
             else -> error("Unknown source for Fire/Dismiss phase help button: $source")
        }
    }

    private fun getHelpButton(): AlarmScreenTopBarButton? {
        // Show help button only if help wasn't requested (locally or on the server) and cancel wasn't requested locally
        if (!resourceProvider.wasHelpRequestedWithLocalFlag() &&
            !resourceProvider.wasHelpRequested() &&
            !resourceProvider.wasCancelRequestedWithLocalFlag()
        ) {
            // The click handler only returns true. The help request itself is the lambda given to
            // DelayedProcessingButtonState, which is set up with a five-second duration and the
            // same undo text for both the long and the short loading label.
            return AlarmScreenTopBarButton(
                text = ContentfulStringId("60AdT9o5q6a2gNF1nkVEGg"),
                loadingBackground = AlarmScreenTopBarBackground.Alert,
                loadingHeadline = resourceProvider.getString(R.string.alarm_screen_fire_top_bar_trigger_button_loading_text),
                onClick = { true },
                delayedConfig = DelayedProcessingButtonState(
                    duration = 5.toDuration(DurationUnit.SECONDS),
                    loadingText = resourceProvider.getString(R.string.alarm_screen_trigger_burglary_top_bar_right_button_delayed_processing_undo),
                    loadingTextShort = resourceProvider.getString(R.string.alarm_screen_trigger_burglary_top_bar_right_button_delayed_processing_undo),
                ) { actionUseCase.requestHelp() },
            )
        } else {
            return null
        }
    }


    /**
     * Shared by both left-button helpers. It has no delayed processing, and a click issues the
     * request tied to AlarmScreenDialogType.None through the action use case.
     */
    private fun dismissAlarmScreenButton() = AlarmScreenTopBarButton(
        text = AlarmScreenContentfulIds.BackToOverview.id,
        onClick = { AlarmScreenDialogType.None.makeRequest(actionUseCase) },
        delayedConfig = null,
        dialogType = AlarmScreenDialogType.None
    )

}
