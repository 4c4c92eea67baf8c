/*
 * Hands inbox-opened analytics logging for a state to the view model.
 */
package com.normetra.mobile.features.dashboard.inbox

internal fun logInboxOpened(
    viewModel: InboxViewModel,
    state: InboxUiState,
) {
    viewModel.logInboxOpenedAnalytics(state)
}
