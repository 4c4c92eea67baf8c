/*
 * Declares the dashboard's refresh contract: a Flow of refresh requests plus StateFlows for
 * whether a refresh is running, whether refresh is enabled and whether main content has loaded,
 * with tag-keyed calls to update them.
 */
package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface used to signal that a refresh is needed.
 */
interface DashboardRepository {

    val doRefresh: Flow<Unit>
    fun requestRefresh()

    val refreshInProgress: StateFlow<Boolean>
    fun notifyRefreshInProgress(tag: Any)
    fun notifyRefreshCompleted(tag: Any)

    val refreshEnabled: StateFlow<Boolean>
    fun enableRefresh(tag: Any)
    fun disableRefresh(tag: Any)

    val mainContentLoaded: StateFlow<Boolean>
    fun setMainContentLoaded(value: Boolean)
}
