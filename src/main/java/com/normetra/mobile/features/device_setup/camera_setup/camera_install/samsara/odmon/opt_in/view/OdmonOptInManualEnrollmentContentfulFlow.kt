/*
 * Shows a content-driven manual enrollment screen for one camera and connects it to the caller's
 * navigation. The outer composable creates a view model from the camera UUID and a Koin scope tied
 * to the back stack entry. It routes the view model's one-off events to the navigation lambdas and
 * shows a loading dialog while the state reports loading. The inner composable installs that scope
 * for the screen's dependency lookups and maps the screen's navigation actions to back, close,
 * next and skip.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.contentful.rememberContentfulKoinScope
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonManualEnrollUIEvent
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonManualEnrollViewModel

import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.parametersOf

@Composable
fun OdmonOptInManualEnrollmentContentfulFlow(
    currentBackStackEntry: NavBackStackEntry,
    cameraUuid: String,
    goToOdmonSummarySuccessFragment: (String) -> Unit,
    goToQaOptInFragment: (String) -> Unit,
    goToEnrollmentFailedScreen: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    // The camera UUID is passed as a constructor parameter, and the event handlers below read it
    // back from viewModel.cameraUuid rather than from the argument.
    val viewModel = koinViewModel<OdmonManualEnrollViewModel> { parametersOf(cameraUuid) }
    // The scope is created under a fixed id and the current back stack entry, then handed to the
    // content screen.
    val scope =
        rememberContentfulKoinScope(
            scopeId = "odmon_opt_in__contentful_scope_id",
            navBackStackEntry = currentBackStackEntry,
        )
    val composableState by viewModel.uiState.collectAsState()
    val rootId = viewModel.rootId

    // Keyed on Unit, so event collection starts once when this flow enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                OdmonManualEnrollUIEvent.GoToOdmonSummarySuccessFragment ->
                    goToOdmonSummarySuccessFragment(viewModel.cameraUuid)

                OdmonManualEnrollUIEvent.GoToQaOptInFragment ->
                    goToQaOptInFragment(viewModel.cameraUuid)

                OdmonManualEnrollUIEvent.EnrollmentFailed ->
                    goToEnrollmentFailedScreen()
            }
        }
    }
    // Calls onExit before onClose, so the view model handles the exit before the caller navigates
    // away; remembering on both keys picks up a new onClose.
    val close =
        remember(viewModel, onClose) {
            {
                viewModel.onExit()
                onClose()
            }
        }
    // Method references are remembered per view model instance, so recompositions do not pass the
    // screen new lambda objects.
    val callbacks = remember(viewModel) { viewModel::onNextClicked }
    val onSkipClicked = remember(viewModel) { viewModel::onSkip }

    OdmonOptInManualEnrollContentfulScreen(
        scope = scope,
        id = ContentfulId(rootId),
        onBack = onBack,
        onClose = close,
        onNextClicked = callbacks,
        onSkipClicked = onSkipClicked,
    )

    // Declared after the screen, so the dialog is drawn over it whenever the state is loading.
    if (composableState.isLoading) {
        LoadingDialog(text = composableState.manualEnrollDialogString.toString())
    }
}

@Composable
fun OdmonOptInManualEnrollContentfulScreen(
    scope: Scope,
    id: ContentfulId,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onNextClicked: () -> Unit,
    onSkipClicked: () -> Unit,
) {
    Box {
        // Koin lookups inside the content screen resolve against the scope created by the caller
        // rather than the surrounding one.
        CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
            val modifier = Modifier.fillMaxSize()
            val callback =
                remember(onBack, onClose, onNextClicked, onSkipClicked) {
                    { navigation: ContentfulNavigation ->
                        when (navigation) {
                            ContentfulNavigation.Back -> onBack()
                            is ContentfulNavigation.Close -> onClose()
                            is ContentfulNavigation.Finish ->
                                when (navigation.source) {
                                    ContentfulNavigation.Finish.Source.PrimaryButton -> onNextClicked()
                                    ContentfulNavigation.Finish.Source.TertiaryButton -> onSkipClicked()
                                    else -> {}
                                }
                            else -> {}
                        }
                    }
                }
            // Rendering starts at id.value, which in the outer flow is the view model's rootId.
            ContentfulComposableScreen(
                startingId = id.value,
                onNavigationAction = callback,
                modifier = modifier,
            )
        }
    }
}
