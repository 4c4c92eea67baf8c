package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal

/**
 * Failures are reported as false rather than thrown.
 */
interface InteractiveAlarmActionUseCase {
    /**
     *
     * @return: true if it Succeeded else false
     */
    suspend operator fun invoke(alarmActionSignal: InteractiveAlarmActionSignal?): Boolean
}
