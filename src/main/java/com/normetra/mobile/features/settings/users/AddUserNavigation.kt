/*
 * Navigation entry points for the add-user screen. The NavController extension pushes the typed
 * route carrying the role. The graph builder registers the screen for that route and passes the
 * three callbacks through unchanged.
 */
package com.normetra.mobile.features.settings.users

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

fun NavController.navigateToAddUser(
    navOptions: NavOptions? = null,
    role: AuthorizationRole,
) {
    this.navigate(AddUserNavigationRoute(role = role), navOptions)
}

fun NavGraphBuilder.addUserScreen(
    onUserAdded: (userName: String, role: AuthorizationRole) -> Unit,
    onNavigateBack: () -> Unit,
    onClose: () -> Unit,
) {
    composable<AddUserNavigationRoute> {
        AddUserRoute(
            onUserAdded = onUserAdded,
            onNavigateBack = onNavigateBack,
            onClose = onClose,
        )
    }
}
