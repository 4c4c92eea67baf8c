/*
 * Describes the failures the overview repository reports on its errors flow, each carrying the
 * throwable and the inputs of the refresh or alarm-state change that failed.
 */
package com.normetra.mobile.features.dashboard.overview2

import com.normetra.mobile.network.yodaservice.enums.AlarmState

sealed interface OverviewRepositoryError {

    data class RefreshFailed(
        val throwable: Throwable,
        val forceUpdate: Boolean,
        val types: Set<OverviewRepository.RefreshTypes>,
    ) : OverviewRepositoryError

    data class StateChangeFailed(
        val throwable: Throwable,
        val alarmState: AlarmState,
        val source: OverviewRepository.SystemStateChangeSource,
    ) : OverviewRepositoryError
}
