/*
 * Registers the add-person description destination for type-safe Compose navigation, and navigates
 * to it by building a serializable route that holds the role and an optional next Contentful id.
 * The destination renders AddPersonDescriptionRoute inside a Koin scope from
 * getOrCreateContentfulKoinScope and passes its four callbacks through unchanged.
 */
package com.normetra.mobile.features.settings.users

import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.normetra.mobile.contentful.getOrCreateContentfulKoinScope
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import org.koin.compose.scope.KoinScope
import org.koin.core.Koin

fun NavController.navigateToAddPersonDescription(
    navOptions: NavOptions? = null,
    role: AuthorizationRole,
    nextContentfulId: String? = null,
) {
    // A null navOptions leaves the controller's default navigation behaviour in place.
    this.navigate(
        route = AddPersonDescriptionNavigationRoute(
            role = role,
            nextContentfulId = nextContentfulId,
        ),
        navOptions = navOptions,
    )
}

fun NavGraphBuilder.addPersonDescriptionScreen(
    onProceed: (role: AuthorizationRole) -> Unit,
    onNext: (contentfulId: String, role: AuthorizationRole) -> Unit,
    onNavigateBack: () -> Unit,
    onClose: () -> Unit,
) {
    this.composable<AddPersonDescriptionNavigationRoute>(
        typeMap = emptyMap(),
        deepLinks = emptyList(),
    ) {
        // remember keeps one provider lambda across recompositions, so KoinScope receives the same
        // instance each time.
        val scopeProvider = remember { { koin: Koin -> koin.getOrCreateContentfulKoinScope() } }

        KoinScope(scopeProvider) {
            AddPersonDescriptionRoute(
                onProceed = onProceed,
                onNext = onNext,
                onNavigateBack = onNavigateBack,
                onClose = onClose,
            )
        }
    }
}
