package com.normetra.mobile.features.alarm_screen.data

import com.normetra.mobile.features.alarm_screen.interactive_alarm.isOnlyCancellableByPhone
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerState
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal

/**
 * Branch order matters: the phone-only check comes first, so a phone-only alarm with a cancel
 * request from any other source is never treated as cancelled.
 */
fun AlarmStatusUi.wasCancelRequestedWithLocalFlag(): Boolean {
    // Phone-only alarms count as cancelled only when the cancel request came in by phone
    return when {
        isOnlyCancellableByPhone(alarmType) ->
            interactionSource == AlarmInteractionSource.Phone &&
                customerContactState == AlarmCustomerState.CancelRequested

        // Outside phone-only alarms, a cancel request during the trigger phase counts regardless
        // of source.
        customerContactState == AlarmCustomerState.CancelRequested &&
                alarmPhase == AlarmPhaseUi.TRIGGER -> true

        else -> requestSentReference == InteractiveAlarmActionSignal.CancelAlarm
    }
}
