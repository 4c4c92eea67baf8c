/*
 * Wires the user-added screen into navigation: navigateToUserAdded pushes a typed route carrying
 * grantee name and role, and userAddedScreen registers that destination with its two click
 * callbacks.
 */
package com.normetra.mobile.features.settings.users

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

fun NavController.navigateToUserAdded(
    granteeName: String,
    role: AuthorizationRole,
    navOptions: NavOptions? = null,
) {
    // The route object itself is the destination; a null navOptions applies none.
    navigate(UserAddedNavigationRoute(granteeName, role), navOptions)
}

fun NavGraphBuilder.userAddedScreen(
    onUsersClick: () -> Unit,
    onAddUserClick: (AuthorizationRole) -> Unit,
) {
    // Keyed by UserAddedNavigationRoute, matching routes pushed by navigateToUserAdded.
    composable<UserAddedNavigationRoute> {
        UserAddedRoute(
            onUsersClick = onUsersClick,
            onAddUserClick = onAddUserClick,
        )
    }
}
