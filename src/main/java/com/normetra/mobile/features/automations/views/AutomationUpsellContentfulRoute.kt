package com.normetra.mobile.features.automations.views

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.normetra.mobile.features.upsell.ContentfulUpsellScreen

/**
 * Extension on [NavGraphBuilder] that registers the [AutomationUpsellContentfulScreen]
 * composable destination within an existing navigation graph using
 * [androidx.navigation.compose.composable].
 *
 * Receives the [navController] to push a new instance of the same route when the screen selects
 * another contentful screen id, and the [onClose] / [onBackPressed] callbacks to relay dismiss and
 * back events to the host screen. [onUpgradeClicked] is forwarded so the caller can react to the
 * upgrade action.
 *
 * The composable body unwraps the [AutomationUpsellContentfulScreen] route arguments via
 * [androidx.navigation.toRoute]. The `contentfulId` is asserted non-empty before delegating to
 * [ContentfulUpsellScreen].
 */
fun NavGraphBuilder.automationUpsellContentfulRoute(
    navController: NavController,
    onClose: () -> Unit,
    onBackPressed: () -> Unit = {},
    onUpgradeClicked: () -> Unit,
) {
    // The destination is keyed by the serializable route type; toRoute rebuilds the arguments from
    // this back stack entry.
    composable<AutomationUpsellContentfulScreen> { backStackEntry ->
        val route = backStackEntry.toRoute<AutomationUpsellContentfulScreen>()
        // An empty id throws IllegalArgumentException during composition rather than rendering a
        // screen with no content.
        require(route.contentfulId.isNotEmpty()) {
            "contentfulId cannot be empty"
        }
        // Choosing another screen id pushes a new copy of this route, so back returns to the
        // previous entry; unavailable content dismisses through onClose.
        ContentfulUpsellScreen(
            screenId = route.contentfulId,
            onClose = onClose,
            currentBackStackEntry = backStackEntry,
            onBackPressed = onBackPressed,
            onNext = { screenId ->
                navController.navigate(route.copy(contentfulId = screenId))
            },
            launchUpgrade = onUpgradeClicked,
            popContentfulFlow = onClose,
        )
    }
}
