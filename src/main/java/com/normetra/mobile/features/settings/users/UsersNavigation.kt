/*
 * Registers the users list destination in a navigation graph, keyed by the UsersNavigationRoute
 * type, and passes the caller's click and back callbacks to UsersRoute unchanged.
 */
package com.normetra.mobile.features.settings.users

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

fun NavGraphBuilder.usersScreen(
    onUserClick: (String, AuthorizationRole) -> Unit,
    onAddUserClick: (AuthorizationRole) -> Unit,
    onNavigateBack: () -> Unit
) {
    // The route type argument, not a string path, identifies this destination.
    composable<UsersNavigationRoute> {
        UsersRoute(
            onUserClick = onUserClick,
            onAddUserClick = onAddUserClick,
            onNavigateBack = onNavigateBack
        )
    }
}
