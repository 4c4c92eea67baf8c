/*
 * Supplies a red warning banner whose title is worked out from the resource provider's current
 * alarm phase on every read.
 */
package com.normetra.mobile.features.alarm_screen.message_banner

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as DsmR
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource

/**
 * This banner does not override body, so body is always null.
 */
class FireAlarmScreenMessageBanner(private val resources: AlarmScreenResourceProvider) : AlarmScreenMessageBanner {
    override val title: String?
        get() = when (resources.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> resources.getString(R.string.fire_alarm_banner_title)
            AlarmPhaseUi.DISMISS -> getDismissPhaseTitle()
            AlarmPhaseUi.SEND_HELP -> getHelpPhaseTitle()
            // Reading title in this phase throws, so the shared hasNoError check logs the
            // exception and returns false for this banner.
            AlarmPhaseUi.DISPATCH_FAILED -> throw IllegalStateException("Dispatch fail state does not have view config")
        }

    /**
     * In the send-help phase, a title is shown only when the interaction source is App, Text or
     * Phone; any other source gives a null title.
     */
    private fun getHelpPhaseTitle(): String? = when (resources.alarmInteractionSource) {
        AlarmInteractionSource.App, AlarmInteractionSource.Text, AlarmInteractionSource.Phone -> resources.getString(
            R.string.fire_alarm_banner_title
        )
        else -> null
    }

    /**
     * The dismiss phase never has a title.
     */
    private fun getDismissPhaseTitle(): String? = null

    override val barColor: BarColor
        get() = BarColor.RED

    override val iconRes: Int
        get() = DsmR.drawable.ic_warning_exclamation
}
