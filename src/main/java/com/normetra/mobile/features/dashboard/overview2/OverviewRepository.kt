/*
 * Sets the contract for overview data: a state stream, a separate error stream, a refresh that can
 * be limited to some data kinds, and a call that sets the alarm state and names where the change
 * came from. Koin scope identifiers are declared alongside.
 */
package com.normetra.mobile.features.dashboard.overview2

import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.qualifier.named

interface OverviewRepository {
    val state: StateFlow<OverviewRepositoryState>
    val errors: Flow<OverviewRepositoryError>

    /**
     * If types is omitted, all three kinds are refreshed.
     */
    suspend fun refresh(
        forceUpdate: Boolean,
        types: Set<RefreshTypes> = RefreshTypes.all
    )

    /**
     * The result carries either the updated location details or the failure.
     */
    suspend fun setSystemState(
        alarmState: AlarmState,
        source: SystemStateChangeSource
    ): Result<LocationDetails>

    enum class RefreshTypes {
        AlarmState,
        Cameras,
        Sensors;

        companion object {
            val all = setOf(AlarmState, Cameras, Sensors)
        }
    }

    enum class SystemStateChangeSource {
        Overview,
        ArmingReminder
    }
}

val OVERVIEW_SCOPE = named("overview-scope")
const val OVERVIEW_SCOPE_ID = "overview-scope-id"

const val DEFAULT_EXIT_DELAY = 60
