/*
 * Builds the top bar for a panic alarm. The headline, background and both actions are getters that
 * read the current alarm phase from the resource provider on every access. The dismiss and help
 * phases then branch again on which source interacted with the alarm. All four getters throw in
 * DISPATCH_FAILED, so this bar must not be read in that phase. The trigger-phase right button
 * calls requestHelp on the action use case only from its delayed onComplete callback.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButtonState
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.requestHelp
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.formatHeadline
import com.normetra.mobile.features.alarm_screen.data.getTopBarHeadline
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal open class PanicAlarmScreenTopBarImpl(
    private val resourceProvider: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) : AlarmScreenTopBar {
    /**
     * The address and trigger time are read once at construction, so later provider changes do not
     * reach these two fields.
     */
    override val address = resourceProvider.locationAddress
    override val alarmTime: Instant = resourceProvider.alarmTriggerTime
    /**
     * This is formatted once and shared by the trigger headline and the wrong-safeword help
     * headline.
     */
    private val triggerHeadline = resourceProvider.formatHeadline(R.string.alarm_screen_trigger_panic_top_bar_headline)

    /**
     * Because this is a getter, a phase change shows up on the next read without rebuilding the
     * object.
     */
    override val headline
        get(): String = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getTriggerHeadline()
            AlarmPhaseUi.DISMISS -> getDismissPhaseHeadline()
            AlarmPhaseUi.SEND_HELP -> getHelpPhaseHeadline()
            // error() throws IllegalStateException, the same in all four phase switches.
            AlarmPhaseUi.DISPATCH_FAILED -> error("Panic/Dispatch_failed phase not handled by view factory")
        }

    /**
     * The choice between the requesting text and the default trigger headline is left to
     * getTopBarHeadline.
     */
    private fun getTriggerHeadline(): String = resourceProvider.getTopBarHeadline(
        requestingHelpHeadline = resourceProvider.getString(R.string.alarm_screen_trigger_panic_top_bar_requesting_headline),
        defaultHeadline = triggerHeadline
    )

    /**
     * Phone gets its own text and the five other listed sources share the cancelled text. Any
     * other source, WrongSafeword for example, throws.
     */
    private fun getDismissPhaseHeadline(): String = when (val source = resourceProvider.alarmInteractionSource) {
        AlarmInteractionSource.Phone -> resourceProvider.getString(R.string.alarm_screen_dismiss_via_phone_panic_top_bar_headline)
        AlarmInteractionSource.Text,
        AlarmInteractionSource.KeyFob,
        AlarmInteractionSource.KeyPad,
        AlarmInteractionSource.App,
        AlarmInteractionSource.Unknown -> resourceProvider.getString(R.string.alarm_screen_top_bar_cancelled_headline)
        else -> throw IllegalStateException("Unknown source for Panic/Dismiss: $source")
    }

    /**
     * A wrong safeword keeps the trigger headline, and every other source, KeyPad and KeyFob
     * included, gets the generic help text.
     */
    private fun getHelpPhaseHeadline(): String = when (resourceProvider.alarmInteractionSource) {
        AlarmInteractionSource.WrongSafeword -> triggerHeadline
        else -> resourceProvider.getString(R.string.alarm_screen_help_via_other_panic_top_bar_headline)
    }

    /**
     * Alert is used in both the trigger and help phases. Only the dismiss phase changes the
     * colour.
     */
    override val backgroundColor: AlarmScreenTopBarBackground
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> AlarmScreenTopBarBackground.Alert
            AlarmPhaseUi.DISMISS -> getDismissPhaseBackground()
            AlarmPhaseUi.SEND_HELP -> AlarmScreenTopBarBackground.Alert
            AlarmPhaseUi.DISPATCH_FAILED -> error("Panic/Dispatch_failed phase not handled by view factory")
        }

    /**
     * This list matches the dismiss headline's list, so both getters succeed or throw for the same
     * source. Keep them in step.
     */
    private fun getDismissPhaseBackground(): AlarmScreenTopBarBackground = when (val source = resourceProvider.alarmInteractionSource) {
        AlarmInteractionSource.Phone,
        AlarmInteractionSource.Text,
        AlarmInteractionSource.KeyFob,
        AlarmInteractionSource.KeyPad,
        AlarmInteractionSource.App,
        AlarmInteractionSource.Unknown -> AlarmScreenTopBarBackground.Dismiss
        else -> throw IllegalStateException("Unknown source for Panic/Dismiss: $source")
    }

    /**
     * Only the trigger phase can show a right button, and even then it may be hidden.
     */
    override val rightAction: AlarmScreenTopBarButton?
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getHelpButton()
            AlarmPhaseUi.DISMISS -> null
            AlarmPhaseUi.SEND_HELP -> null
            AlarmPhaseUi.DISPATCH_FAILED -> error("Panic/Dispatch_failed phase not handled by view factory")
        }

    /**
     * Any one of the three flags is enough to hide the button. Help is checked through both the
     * local flag and the provider's own state.
     */
    private fun getHelpButton(): AlarmScreenTopBarButton? = if (resourceProvider.wasHelpRequestedWithLocalFlag() || resourceProvider.wasHelpRequested() || resourceProvider.wasCancelRequestedWithLocalFlag()) {
        // once help or cancel has been requested, the help button is hidden
        null
    } else {
        // onClick does not request help by itself. requestHelp runs only in onComplete, after the
        // 5 second delayed config. The loading background and headline belong to that pending
        // state.
        AlarmScreenTopBarButton(
            text = ContentfulStringId("60AdT9o5q6a2gNF1nkVEGg"),
            onClick = { true },
            delayedConfig = DelayedProcessingButtonState(
                duration = 5.toDuration(DurationUnit.SECONDS),
                loadingText = resourceProvider.getString(R.string.alarm_screen_trigger_burglary_top_bar_right_button_delayed_processing_undo),
                loadingTextShort = resourceProvider.getString(R.string.alarm_screen_trigger_burglary_top_bar_right_button_delayed_processing_undo),
                onComplete = { actionUseCase.requestHelp() }
            ),
            loadingBackground = AlarmScreenTopBarBackground.Alert,
            loadingHeadline = resourceProvider.getString(R.string.alarm_screen_trigger_panic_top_bar_requesting_headline)
        )
    }

    /**
     * The help phase always gets the disarm button, whatever the source. The trigger phase never
     * has one.
     */
    override val leftAction: AlarmScreenTopBarButton?
        get() = when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> null
            AlarmPhaseUi.DISMISS -> getDismissActionButtonConfig()
            AlarmPhaseUi.SEND_HELP -> alarmTopBarDisarmConfig(resourceProvider, actionUseCase)
            AlarmPhaseUi.DISPATCH_FAILED -> error("Panic/Dispatch_failed phase not handled by view factory")
        }

    /**
     * Unlike the dismiss headline and background, a source that is not listed here gives null
     * instead of throwing.
     */
    private fun getDismissActionButtonConfig(): AlarmScreenTopBarButton? = when (resourceProvider.alarmInteractionSource) {
        AlarmInteractionSource.Phone,
        AlarmInteractionSource.Text,
        AlarmInteractionSource.KeyFob,
        AlarmInteractionSource.KeyPad,
        AlarmInteractionSource.App,
        AlarmInteractionSource.Unknown -> alarmTopBarDisarmConfig(resourceProvider, actionUseCase)
        else -> null
    }
}
