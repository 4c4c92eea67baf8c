/*
 * Builds the burglary alarm screen's top bar from the resource provider's alarm state. Most
 * getters re-read the alarm phase and request flags on every access, so the bar follows that state
 * as it changes. The phase picks the background, headline and buttons. In TRIGGER, the left cancel
 * button and the right send-help button each depend on local and server request flags. Clicks go
 * through the action use case, and help is requested only after a five-second delayed-processing
 * countdown. Reading any phase-switched getter in DISPATCH_FAILED throws.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButtonState
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.isPanicSensor
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.makeRequest
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.requestHelp
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.formatHeadline
import com.normetra.mobile.features.alarm_screen.data.getTopBarHeadline
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerState
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class BurglaryAlarmScreenTopBarImpl(
    private val resourceProvider: AlarmScreenResourceProvider,
    internal val actionUseCase: InteractiveAlarmActionUseCase,
) : AlarmScreenTopBar {

    /**
     * Alert in TRIGGER and SEND_HELP, Dismiss only in DISMISS.
     */
    override val backgroundColor: AlarmScreenTopBarBackground
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> AlarmScreenTopBarBackground.Alert

            AlarmPhaseUi.DISMISS -> AlarmScreenTopBarBackground.Dismiss

            AlarmPhaseUi.SEND_HELP -> getHelpPhaseBackground()

            AlarmPhaseUi.DISPATCH_FAILED -> error("Burglary/Dispatch_failed phase not handled by view factory")
        }

    private fun getHelpPhaseBackground(): AlarmScreenTopBarBackground = AlarmScreenTopBarBackground.Alert

    /**
     * Read once at construction, like alarmTime, so later provider changes do not reach these two
     * values.
     */
    override val address: String = resourceProvider.locationAddress

    override val alarmTime: Instant = resourceProvider.alarmTriggerTime

    override val leftAction: AlarmScreenTopBarButton?
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> {
                // Cancel appears only while neither local flag is set and the server's customer
                // state is not HelpRequested; for example, a local help flag hides cancel before
                // the server confirms.
                if (
                    !resourceProvider.wasHelpRequestedWithLocalFlag() &&
                    !resourceProvider.wasCancelRequestedWithLocalFlag() &&
                    resourceProvider.customerState != AlarmCustomerState.HelpRequested
                ) {
                    cancelButtonConfig()
                } else {
                    null
                }
            }

            // Both phases share the same disarm button, built from the provider and use case.
            AlarmPhaseUi.DISMISS, AlarmPhaseUi.SEND_HELP -> {
                alarmTopBarDisarmConfig(resourceProvider, actionUseCase)
            }

            AlarmPhaseUi.DISPATCH_FAILED -> error("Burglary/Dispatch_failed phase not handled by view factory")
        }

    override val rightAction: AlarmScreenTopBarButton?
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> {
                // Send help is shown only when help is not yet requested, no local cancel flag is
                // set and no local help flag is set; a local help flag without server confirmation
                // means a request is pending.
                if (
                    resourceProvider.wasHelpRequestedWithLocalFlag() &&
                    !resourceProvider.wasHelpRequested()
                ) {
                    null
                } else if (resourceProvider.wasCancelRequestedWithLocalFlag()) {
                    null
                } else if (!resourceProvider.wasHelpRequested()) {
                    sendHelpConfig()
                } else {
                    null
                }
            }

            AlarmPhaseUi.DISMISS,
            AlarmPhaseUi.SEND_HELP -> {
                null
            }

            AlarmPhaseUi.DISPATCH_FAILED -> error("Burglary/Dispatch_failed phase not handled by view factory")
        }

    /**
     * Banner appears only in practice mode; otherwise null.
     */
    override val bannerText: String?
        get() = if (resourceProvider.isInPracticeMode()) {
            resourceProvider.getString(R.string.alarm_screen_burglary_top_bar_banner_text)
        } else {
            null
        }

    /**
     * Practice mode swaps in its own cancel dialog message; null leaves the default body.
     */
    override val customCancelAlarmBody: CharSequenceHolder?
        get() = if (resourceProvider.isInPracticeMode()) {
            CharSequenceHolder.Resource(R.string.alarm_screen_cancel_practice_mode_dialog_message)
        } else {
            null
        }

    /**
     * Clicking makes the request for the given dialog type through the use case; the button is
     * disabled once the local cancel flag is set.
     */
    private fun cancelButtonConfig(triggerDialogType: AlarmScreenDialogType = AlarmScreenDialogType.CancelAlarm) =
        AlarmScreenTopBarButton(
            text = ContentfulStringId("2mibHk8rh8IFMZRyQfyNZE"),
            onClick = { triggerDialogType.makeRequest(actionUseCase) },
            isEnabled = !resourceProvider.wasCancelRequestedWithLocalFlag(),
            delayedConfig = null,
            dialogType = triggerDialogType
        )

    /**
     * Disabled in practice mode. Tapping only returns true, the countdown runs for 5 seconds with
     * an undo label, and requestHelp runs in onComplete, so help is sent only when the countdown
     * completes.
     */
    private fun sendHelpConfig(): AlarmScreenTopBarButton {
        return AlarmScreenTopBarButton(
            text = ContentfulStringId("60AdT9o5q6a2gNF1nkVEGg"),
            // The actual help request is made by the delayed processing side effect.
            onClick = { true },
            isEnabled = !resourceProvider.isInPracticeMode(),
            loadingBackground = AlarmScreenTopBarBackground.Alert,
            loadingHeadline = resourceProvider.getString(
                R.string.alarm_screen_requesting_police
            ),
            delayedConfig = DelayedProcessingButtonState(
                duration = 5.toDuration(DurationUnit.SECONDS),
                loadingText = resourceProvider.getString(
                    R.string.alarm_screen_trigger_burglary_top_bar_right_button_delayed_processing_undo
                ),
                loadingTextShort = resourceProvider.getString(
                    R.string.alarm_screen_trigger_burglary_top_bar_right_button_delayed_processing_undo
                ),
                onComplete = { actionUseCase.requestHelp() }
            )
        )
    }

    override val headline: String
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getTriggerPhaseHeadline()

            AlarmPhaseUi.DISMISS -> getDismissPhaseHeadline()

            AlarmPhaseUi.SEND_HELP -> getHelpPhaseHeadline()

            AlarmPhaseUi.DISPATCH_FAILED -> error("Burglary/Dispatch_failed phase not handled by view factory")
        }

    /**
     * Fixed at construction from the sensor type, so panic sensors get their own headline; the
     * help phase reuses it for WrongSafeword.
     */
    private val triggerHeadline: String = resourceProvider.formatHeadline(
        if (resourceProvider.sensorType.isPanicSensor()) {
            R.string.alarm_screen_trigger_panic_burglary_top_bar_headline
        } else {
            R.string.alarm_screen_trigger_burglary_top_bar_headline
        }
    )

    /**
     * Passes the requesting-police text as the default and the trigger headline for the
     * requesting-help case; getTopBarHeadline picks between them.
     */
    private fun getTriggerPhaseHeadline(): String = with(resourceProvider) {
        getTopBarHeadline(
            defaultHeadline = getString(R.string.alarm_screen_requesting_police),
            requestingHelpHeadline = triggerHeadline
        )
    }

    /**
     * Only the listed interaction sources have a dismiss headline; any other source, such as
     * WrongSafeword, throws.
     */
    private fun getDismissPhaseHeadline(): String = with(resourceProvider) {
        when (alarmInteractionSource) {
            AlarmInteractionSource.Phone,
            AlarmInteractionSource.Text,
            AlarmInteractionSource.App,
            AlarmInteractionSource.Shortcut,
            AlarmInteractionSource.Unknown,
            AlarmInteractionSource.NoResponse -> {
                getString(R.string.alarm_screen_dismiss_burglary_top_bar_headline)
            }

            else -> error("Burglary/Dismiss phase not configured for $alarmInteractionSource")
        }
    }

    /**
     * Shortcut is not listed here, so it throws in the help phase although dismiss accepts it;
     * WrongSafeword shows the trigger headline instead of the help headline.
     */
    private fun getHelpPhaseHeadline(): String = with(resourceProvider) {
        when (alarmInteractionSource) {
            AlarmInteractionSource.Phone,
            AlarmInteractionSource.Text,
            AlarmInteractionSource.App,
            AlarmInteractionSource.Unknown,
            AlarmInteractionSource.NoResponse -> {
                getString(R.string.alarm_screen_help_burglary_top_bar_headline)
            }

            AlarmInteractionSource.WrongSafeword -> {
                triggerHeadline
            }

            else -> error("Burglary/Help phase not configured for $alarmInteractionSource")
        }
    }
}
