/*
 * Lists the states a local update flow can report: loading, ineligible, inactive, fetch error, a
 * sent action signal, or fetched alarm details.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse

sealed class UpdateFlowLocal {
    data object Loading: UpdateFlowLocal()
    data object NotEligible: UpdateFlowLocal()
    /**
     * Unlike the object states, this carries the signal that was sent.
     */
    data class SignalSent(val signal: InteractiveAlarmActionSignal): UpdateFlowLocal()
    data object Inactive : UpdateFlowLocal()
    data object ErrorFetching : UpdateFlowLocal()
    data class Response(val update: AlarmDetailsResponse) : UpdateFlowLocal()
}
