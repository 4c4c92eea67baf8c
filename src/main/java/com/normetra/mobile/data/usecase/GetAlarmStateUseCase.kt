/*
 * Reads the current location's alarm state, either right away or from the location flow.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.yodaservice.enums.AlarmState

interface GetAlarmStateUseCase {

    operator fun invoke(): AlarmState

    suspend fun latest(): AlarmState
}
