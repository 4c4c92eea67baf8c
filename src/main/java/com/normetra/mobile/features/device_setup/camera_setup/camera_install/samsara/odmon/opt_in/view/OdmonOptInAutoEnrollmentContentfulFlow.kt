/*
 * Runs an auto-enrollment opt-in step whose body is rendered from Contentful. The outer composable
 * gets a Koin scope tied to the back stack entry and a view model built with the camera UUID. It
 * passes the view model's state, event flow and callbacks to a screen composable. The screen
 * collects one-off events to go to the success, QA opt-in or failure destination. It shows a
 * loading dialog while state is loading and maps the content's navigation actions to back, close
 * and next.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.contentful.rememberContentfulKoinScope
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonAutoEnrollUIEvent
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonAutoEnrollUIState
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonAutoEnrollViewModel
import kotlinx.coroutines.flow.Flow
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import timber.log.Timber

@Composable
fun OdmonOptInAutoEnrollmentContentfulFlow(
    currentBackStackEntry: NavBackStackEntry,
    cameraUuid: String,
    goToOdmonSummarySuccessFragment: (String) -> Unit,
    goToQaOptInFragment: (String) -> Unit,
    goToEnrollmentFailedScreen: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    // The scope is remembered against this back stack entry under a fixed id, so every use of this
    // flow shares the same id.
    val contentfulScope =
        rememberContentfulKoinScope(
            scopeId = "odmon_opt_in__contentful_scope_id",
            navBackStackEntry = currentBackStackEntry,
        )

    // Fails fast when there is no owner, since the view model below must be stored against it.
    val viewModelStoreOwner =
        LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The view model is resolved from the ambient Koin scope, not the Contentful scope above, and
    // receives the camera UUID as its definition parameter.
    val viewModel: OdmonAutoEnrollViewModel =
        koinViewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            scope = currentKoinScope(),
        ) { parametersOf(cameraUuid) }
    // State is collected only while the lifecycle is at least STARTED, so the loading dialog
    // reflects the latest value once resumed.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The root id and camera UUID passed on are read from the view model, not from this function's
    // arguments.
    OdmonAutoEnrollContentfulScreen(
        uiState = uiState,
        scope = contentfulScope,
        id = ContentfulId(viewModel.rootId),
        cameraUuid = viewModel.cameraUuid,
        eventFlow = viewModel.events,
        goToOdmonSummarySuccessFragment = goToOdmonSummarySuccessFragment,
        goToQaOptInFragment = goToQaOptInFragment,
        goToEnrollmentFailedScreen = goToEnrollmentFailedScreen,
        onExit = viewModel::onExit,
        onBack = onBack,
        onClose = onClose,
        onNextClicked = { viewModel.onNextClicked() },
    )
}

@Composable
fun OdmonAutoEnrollContentfulScreen(
    uiState: OdmonAutoEnrollUIState,
    scope: Scope,
    id: ContentfulId,
    cameraUuid: String,
    eventFlow: Flow<OdmonAutoEnrollUIEvent>,
    goToOdmonSummarySuccessFragment: (String) -> Unit,
    goToQaOptInFragment: (String) -> Unit,
    goToEnrollmentFailedScreen: () -> Unit,
    onExit: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onNextClicked: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // The effect restarts only if the lifecycle instance changes; the Unit key never changes.
    LaunchedEffect(lifecycleOwner.lifecycle, Unit) {
        eventFlow.collect { event ->
            Timber.tag("STATE_DEBUG").d(">>> Event RECEIVED from Channel: $event")
            // Each event maps to exactly one navigation callback, and the two forward routes
            // receive the camera UUID this screen was given.
            when (event) {
                OdmonAutoEnrollUIEvent.EnrollmentFailed ->
                    goToEnrollmentFailedScreen()
                OdmonAutoEnrollUIEvent.GoToOdmonSummarySuccessFragment ->
                    goToOdmonSummarySuccessFragment(cameraUuid)
                OdmonAutoEnrollUIEvent.GoToQaOptInFragment ->
                    goToQaOptInFragment(cameraUuid)
            }
        }
    }

    // The content receives a wrapped close, so the view model's exit handler always runs before
    // the caller's close.
    OdmonOptInAutoEnrollContentfulContent(
        scope = scope,
        id = id,
        onBack = onBack,
        onClose = {
            onExit()
            onClose()
        },
        onNextClicked = onNextClicked,
    )

    // The dialog is emitted after the content, so it is drawn over it while loading; its text is
    // the toString of the state's dialog string.
    if (uiState.isLoading) {
        LoadingDialog(uiState.autoEnrollDialogString.toString())
    }
}

@Composable
fun OdmonOptInAutoEnrollContentfulContent(
    scope: Scope,
    id: ContentfulId,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onNextClicked: () -> Unit,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Providing the Contentful scope as the local Koin scope makes the content resolve its
        // dependencies from that scope.
        CompositionLocalProvider(
            LocalKoinScope provides ComposeContextWrapper(scope),
        ) {
            ContentfulComposableScreen(
                startingId = id.value,
                onNavigationAction = { navAction ->
                    when (navAction) {
                        // Back is matched by equality, while Close and Finish are matched by type;
                        // Finish maps to next, and any other action is ignored.
                        ContentfulNavigation.Back -> onBack()
                        is ContentfulNavigation.Close -> onClose()
                        is ContentfulNavigation.Finish -> onNextClicked()
                        else -> {}
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
