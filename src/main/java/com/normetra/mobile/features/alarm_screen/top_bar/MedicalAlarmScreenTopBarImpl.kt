/*
 * Supplies the top-bar headline for medical alarms and inherits every other top-bar member from
 * PanicAlarmScreenTopBarImpl. The headline is recomputed on each read from the provider's current
 * alarm phase. In the dismiss and help phases it also depends on the interaction source, so one
 * instance follows the alarm from phase to phase. The medical trigger text is formatted once, at
 * construction, and two phases reuse it.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.formatHeadline
import com.normetra.mobile.features.alarm_screen.data.getTopBarHeadline
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource

internal class MedicalAlarmScreenTopBarImpl(
    private val resourceProvider: AlarmScreenResourceProvider,
    actionUseCase: InteractiveAlarmActionUseCase,
) : PanicAlarmScreenTopBarImpl(resourceProvider, actionUseCase) {

    /**
     * Unlike headline, this is computed only once, when the object is built. The trigger phase and
     * the wrong-safeword help case both return this same string.
     */
    private val triggerHeadline: String =
        resourceProvider.formatHeadline(R.string.alarm_screen_trigger_medical_top_bar_headline)

    override val headline: String get() {
        // This when has no else, so adding a value to AlarmPhaseUi forces a new branch here.
        // Reading headline during DISPATCH_FAILED throws IllegalStateException.
        return when (resourceProvider.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getTriggerHeadline()
            AlarmPhaseUi.DISMISS -> getDismissPhaseHeadline()
            AlarmPhaseUi.SEND_HELP -> getHelpPhaseHeadline()
            AlarmPhaseUi.DISPATCH_FAILED -> error("Medical/Dispatch_failed phase not handled by view factory")
        }
    }

    private fun getTriggerHeadline(): String {
        return resourceProvider.getTopBarHeadline(
            defaultHeadline = resourceProvider.getString(R.string.alarm_screen_trigger_panic_top_bar_requesting_headline),
            requestingHelpHeadline = triggerHeadline,
        )
    }

    private fun getDismissPhaseHeadline(): String {
        // Six sources share one dismiss text. Any other source, WrongSafeword for example, throws
        // IllegalStateException as soon as headline is read.
        return when (val source = resourceProvider.alarmInteractionSource) {
            AlarmInteractionSource.App, AlarmInteractionSource.Text,
            AlarmInteractionSource.Unknown, AlarmInteractionSource.Phone,
            AlarmInteractionSource.KeyFob, AlarmInteractionSource.KeyPad,
                -> resourceProvider.getString(R.string.alarm_screen_dismiss_via_phone_medical_top_bar_headline)

            else -> throw IllegalStateException("Unknown source for Medical/Dismiss: $source")
        }
    }

    /**
     * A wrong safeword repeats the trigger headline instead of showing the generic help text.
     */
    private fun getHelpPhaseHeadline(): String {
        return when (resourceProvider.alarmInteractionSource) {
            AlarmInteractionSource.WrongSafeword -> triggerHeadline
            // Every other source, key fob and keypad included, gets the generic help text.
            else -> resourceProvider.getString(R.string.alarm_screen_help_via_other_medical_top_bar_headline)
        }
    }
}
