/*
 * Maps loading and failure flags to a loading state, with loading taking precedence, so both true
 * gives LOADING.
 */
package com.normetra.mobile.features.dashboard.cameras

internal object DashboardCamerasLoadingStateMapper {
    fun map(
        isLoading: Boolean,
        isFailure: Boolean,
    ) =
        when {
            isLoading -> DashboardCamerasLoadingState.LOADING
            isFailure -> DashboardCamerasLoadingState.FAILED
            else -> DashboardCamerasLoadingState.IDLE
        }
}
