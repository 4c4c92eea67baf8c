/*
 * Registers the users settings flow as a nested navigation graph and wires each screen's callbacks
 * to NavController moves. The start screen is picked from the optional role in UsersNavGraph, and
 * the screens then pass roles and names forward through the navigate helpers. When a pop leaves
 * nothing to return to, the host activity is finished, and the profile screen can start the
 * dashboard activity.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import kotlinx.serialization.Serializable
import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.navigation
import com.normetra.mobile.features.dashboard.DashboardActivity

@Suppress("ClassOrdering")
@Serializable
data class UsersNavGraph(
    val role: AuthorizationRole?,
)

fun NavGraphBuilder.usersNavGraph(
    navController: NavController,
    activity: ComponentActivity,
    graph: UsersNavGraph?
) {
    val startDestination = getStartDestination(graph)

    navigation(
        startDestination = startDestination,
        route = UsersNavGraph::class,
    ) {
        // When back cannot pop anything, the flow was entered at this screen, so the host activity
        // is closed instead.
        usersScreen(
            onUserClick = { granteeEmail, role ->
                navController.navigateToUserProfile(granteeEmail, role)
            },
            onAddUserClick = { role ->
                navController.navigateToAddPersonDescription(role = role)
            },
            onNavigateBack = {
                if (navController.popBackStack().not()) activity.finish()
            }
        )
        // onNext reopens the description screen with the next content id and a null first
        // argument. onClose pops back to the users list and keeps it, and it finishes the activity
        // when that route is not on the stack, for example when the graph started here.
        addPersonDescriptionScreen(
            onProceed = { role ->
                navController.navigateToAddUser(role = role)
            },
            onNext = { nextContentfulId, role ->
                navController.navigateToAddPersonDescription(null, role, nextContentfulId)
            },
            onNavigateBack = {
                if (navController.popBackStack().not()) activity.finish()
            },
            onClose = {
                if (navController.popBackStack<UsersNavigationRoute>(false).not()) activity.finish()
            }
        )
        addUserScreen(
            onUserAdded = { name, role ->
                navController.navigateToUserAdded(name, role)
            },
            onNavigateBack = navController::popBackStack,
            onClose = {
                if (navController.popBackStack<UsersNavigationRoute>(false).not()) activity.finish()
            }
        )
        // Adding another user first pops back to the users list, so repeated additions do not pile
        // up add-user and user-added screens.
        userAddedScreen(
            onUsersClick = {
                if (navController.popBackStack(UsersNavigationRoute, false).not()) {
                    activity.finish()
                }
            },
            onAddUserClick = { role ->
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(UsersNavigationRoute, inclusive = false)
                    .build()
                navController.navigateToAddUser(navOptions, role)
            }
        )
        userProfileScreen(
            onInviteResent = { name, role ->
                navController.navigateToUserAdded(name, role)
            },
            onNavigateBack = navController::popBackStack,
            goBackToDashboard = {
                activity.startActivity(DashboardActivity.createNew(activity))
            }
        )
    }
}

/**
 * MANAGER and STAFF skip the users list and open the add-person description for that role. A null
 * graph, a null role or any other role, such as UNKNOWN, starts at UsersNavigationRoute.
 */
private fun getStartDestination(graph: UsersNavGraph?) = when (graph?.role) {
    AuthorizationRole.MANAGER -> AddPersonDescriptionNavigationRoute(AuthorizationRole.MANAGER)
    AuthorizationRole.STAFF -> AddPersonDescriptionNavigationRoute(AuthorizationRole.STAFF)
    else -> UsersNavigationRoute
}
