/*
 * Holds the repository's observable state: whether a refresh is running.
 */
package com.normetra.mobile.features.dashboard.overview2

data class OverviewRepositoryState(
    val isRefreshing: Boolean = false,
)
