/*
 * Pairs navigation to the user profile with its registration: navigateToUserProfile builds a
 * UserProfileNavigationRoute from an email and role, and userProfileScreen shows UserProfileRoute
 * for that route type.
 */
package com.normetra.mobile.features.settings.users

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

fun NavController.navigateToUserProfile(
    granteeEmail: String,
    role: AuthorizationRole,
    navOptions: NavOptions? = null
) {
    // A null navOptions applies the default navigation behaviour.
    navigate(UserProfileNavigationRoute(granteeEmail, role), navOptions)
}

fun NavGraphBuilder.userProfileScreen(
    onInviteResent: (String, AuthorizationRole) -> Unit,
    onNavigateBack: () -> Unit,
    goBackToDashboard: () -> Unit
) {
    composable<UserProfileNavigationRoute> {
        // The goBackToDashboard callback is passed on under the name goToDashboard.
        UserProfileRoute(
            onNavigateBack = onNavigateBack,
            goToDashboard = goBackToDashboard,
            onInviteResent = onInviteResent
        )
    }
}
