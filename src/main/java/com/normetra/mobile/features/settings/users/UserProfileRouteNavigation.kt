/*
 * After a profile change, shows the confirmation toast, then either goes back or goes to the
 * dashboard, depending on whether uiState marks the user as deleting themselves.
 */
package com.normetra.mobile.features.settings.users

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import com.normetra.mobile.analytics.MultiUserAnalytics

@Suppress("LongParameterList")
fun userProfileRouteNavigate(
    context: Context,
    confirmTitle: String,
    analytics: MultiUserAnalytics,
    onNavigateBack: () -> Unit,
    goToDashboard: () -> Unit,
    uiState: UserProfileUiState
) {
    // Only the go-back path sends the Back analytics event; the self-deletion path skips it.
    if (!uiState.isUserDeletingThemselves) {
        // Show the confirmation and go back
        Toast.makeText(context, confirmTitle, Toast.LENGTH_LONG).show()
        analytics.sendUsersUserProfileScreenButtonClicked(
            type = "Back"
        )
        onNavigateBack()
    } else {
        // Navigate to home screen
        Toast.makeText(context, confirmTitle, Toast.LENGTH_LONG).show()
        goToDashboard()
    }
}
