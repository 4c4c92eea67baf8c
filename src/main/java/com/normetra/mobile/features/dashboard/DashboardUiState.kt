/*
 * Holds the dashboard screen's state; its defaults give loading state NONE, no account, NoSystem
 * content and a zero counter.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.network.yodaservice.responses.UserAccount

data class DashboardUiState(
    val loadingState: DashboardLoadingState = DashboardLoadingState.NONE,
    val userAccount: UserAccount? = null,
    val content: DashboardContent = DashboardContent.NoSystem,
    val counter: Long = 0L,
)
