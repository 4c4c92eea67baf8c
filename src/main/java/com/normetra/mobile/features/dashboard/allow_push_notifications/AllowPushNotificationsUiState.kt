/*
 * Screen state is either still loading, or loaded with the details to display.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

sealed class AllowPushNotificationsUiState {
    data object Loading : AllowPushNotificationsUiState()
    data class Loaded(
        val details: AllowPushNotificationsDetails
    ) : AllowPushNotificationsUiState()
}
