/*
 * Shows a Contentful-driven screen for adding a person and routes its navigation out to the
 * caller. The route collects the view model's UI state with lifecycle awareness and renders
 * nothing until loading has finished. It then hands the state to a private screen that turns each
 * Contentful navigation action into one of the caller's callbacks, supplying the state's role
 * where one is needed. A Continue click and the screen view are reported to analytics.
 */
package com.normetra.mobile.features.settings.users

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.analytics.MultiUserAnalytics
import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun AddPersonDescriptionRoute(
    viewModel: AddPersonDescriptionViewModel = koinViewModel(),
    analytics: MultiUserAnalytics = koinInject(),
    onProceed: (AuthorizationRole) -> Unit,
    onNext: (String, AuthorizationRole) -> Unit,
    onNavigateBack: () -> Unit,
    onClose: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // While loading, neither the screen nor the view event is composed.
    if (!uiState.isLoading) {
        AddPersonDescriptionScreen(
            state = uiState,
            onProceed = { role ->
                analytics.sendUsersAddUserScreenButtonClicked("Continue")
                onProceed(role)
            },
            onNext = onNext,
            onNavigateBack = onNavigateBack,
            onClose = onClose,
        )

        // This fires once each time it enters composition, and because it sits inside the check,
        // that happens only after loading ends.
        LaunchedEffect(Unit) {
            analytics.sendUsersAddUserScreenViewed()
        }
    }
}

@Composable
private fun AddPersonDescriptionScreen(
    state: AddPersonDescriptionUiState,
    onProceed: (role: AuthorizationRole) -> Unit,
    onNext: (String, AuthorizationRole) -> Unit,
    onNavigateBack: () -> Unit,
    onClose: () -> Unit
) {
    // A null screen id is passed on as an empty string.
    ContentfulComposableScreen(
        state.contentfulScreenId.orEmpty(),
        onNavigationAction = { nav ->
            when (nav) {
                // Next forwards the target screen id with the role, Finish runs the
                // analytics-wrapped proceed callback, and Output is ignored.
                ContentfulNavigation.Back -> onNavigateBack()
                is ContentfulNavigation.Close -> onClose()
                is ContentfulNavigation.Next -> onNext(nav.screenId, state.role)
                is ContentfulNavigation.Finish -> onProceed(state.role)
                is ContentfulNavigation.Output -> Unit
            }
        },
        input = ContentfulInput(state.contentfulInputVariables),
    )
}
