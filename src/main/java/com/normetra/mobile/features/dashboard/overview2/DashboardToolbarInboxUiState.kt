/*
 * Inbox badge state; the defaults give zero messages with the count hidden.
 */
package com.normetra.mobile.features.dashboard.overview2

data class DashboardToolbarInboxUiState(
  val messageCount: Int = 0,
  val showMessageCount: Boolean = false,
)
