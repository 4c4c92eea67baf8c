/*
 * Runs a Contentful-driven flow and maps its navigation actions onto the caller's callbacks. The
 * flow composable reads the view model's UI state and builds a Koin scope tied to the current back
 * stack entry. It picks the starting screen id and renders the screen with that scope. It also
 * turns the dialog event from the view model into a local flag that shows an info dialog with
 * install and dismiss buttons. The screen composable translates each ContentfulNavigation value
 * into one callback and installs the scope as the Koin scope for everything rendered inside it.
 */
package com.normetra.mobile.features.odm_overview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.extension.rememberSingleEvent
import com.normetra.mobile.contentful.rememberContentfulKoinScope
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.features.odm_overview.view_model.NoOdmonEnabledCamerasDialogAction
import com.normetra.mobile.features.odm_overview.view_model.OdmOverviewContentfulFlowViewModel
import com.normetra.mobile.features.odm_overview.view_model.OdmonOverviewContentfulFlowUIEvent
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

@Composable
fun OdmOverviewContentfulFlow(
    viewModel: OdmOverviewContentfulFlowViewModel = koinViewModel(),
    childScreenId: ContentfulId? = null,
    onClose: () -> Unit,
    onBack: () -> Unit,
    onNext: (String) -> Unit,
    goToEnrollCamera: (LocationDetails) -> Unit,
    goToCameraInstall: () -> Unit,
    currentBackStackEntry: NavBackStackEntry,
) {
    // Collection follows the lifecycle, so state is only gathered while the lifecycle is at least
    // STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The same scope id and back stack entry reach the screen below, where the scope is provided
    // to Koin lookups in the Contentful content.
    val scope = rememberContentfulKoinScope(
        scopeId = "odmon-contentful-scope",
        navBackStackEntry = currentBackStackEntry,
    )
    // An explicit child id wins; with childScreenId null, the flow starts at the view model's
    // rootId.
    val rootScreenId = childScreenId ?: ContentfulId(viewModel.rootId)
    // The flag lives in plain remember, so it is kept across recompositions but is not written to
    // saved state.
    val showNoOdmonCamerasDialog = remember { mutableStateOf(false) }
    // The effect restarts whenever the events value changes and looks only at the first element;
    // after showing the dialog it passes the event back through eventHandled.
    LaunchedEffect(uiState.events) {
        uiState.events.firstOrNull()
            ?.let { event ->
                when (event) {
                    OdmonOverviewContentfulFlowUIEvent.ShowNoOdmonEnabledCamerasDialog -> {
                        showNoOdmonCamerasDialog.value = true
                        viewModel.eventHandled(event)
                    }
                }
            }
    }
    OdmOverviewContentfulScreen(
        id = rootScreenId,
        onClose = onClose,
        onBack = onBack,
        onNext = onNext,
        onGoToEnrollCameraPressed = rememberSingleEvent {
            // The enroll navigation runs only inside the view model's callback, and only when
            // getLocationDetails returns a non-null value; null means nothing happens.
            viewModel.onGoToEnrollCamerasPressed {
                viewModel.getLocationDetails()?.let(goToEnrollCamera)
            }
        },
        goToCameraInstall = goToCameraInstall,
        scope = scope,
        isNonOwnerFlow = viewModel.ownerOfLocation.not()
    )
    // Only the event branch above sets this flag; both buttons leave through callbacks rather than
    // clearing it.
    if(showNoOdmonCamerasDialog.value) {
        ContentfulStringProvider {
            // The install button logs after calling goToCameraInstall, while the dismiss button
            // logs before calling onClose.
            InfoDialog(
                headline = contentfulString(R.string.contentful_45SEGBswQs9NIMN5qEqwLk),
                body = contentfulString(R.string.contentful_7561uVWEZ4YjyIcauWtivD),
                buttons = {
                    Button(
                        text = contentfulString(R.string.contentful_2VahfCaOPsD9wqIoxcMh8P),
                        onClick = {
                            goToCameraInstall()
                            viewModel.logNoOdmonCamerasDialogInteraction(NoOdmonEnabledCamerasDialogAction.InstallCameras)
                        },
                        hierarchy = Button.Hierarchy.Primary,
                        use = Button.Use.Action,
                    )
                    Button(
                        text = contentfulString(R.string.contentful_1SLj38LEEloYQG3C8ghBqc),
                        onClick = {
                            viewModel.logNoOdmonCamerasDialogInteraction(NoOdmonEnabledCamerasDialogAction.Dismiss)
                            onClose()
                        },
                        hierarchy = Button.Hierarchy.Secondary,
                        use = Button.Use.Action,
                    )
                }
            )
        }
    }
}

@Composable
fun OdmOverviewContentfulScreen(
    id: ContentfulId,
    onClose: () -> Unit,
    onBack: () -> Unit,
    onNext: (String) -> Unit,
    onGoToEnrollCameraPressed: () -> Unit,
    goToCameraInstall: () -> Unit,
    scope: Scope,
    isNonOwnerFlow: Boolean,
) {
    Box(contentAlignment = Alignment.TopStart) {
        // Back and Close map straight to their callbacks, Next forwards its screenId to onNext,
        // and Output is ignored.
        val onNavigate: (ContentfulNavigation) -> Unit = { navigation ->
            when (navigation) {
                ContentfulNavigation.Back -> onBack()
                is ContentfulNavigation.Close -> onClose()
                is ContentfulNavigation.Finish -> {
                    // Finish is routed by which button produced it; any source other than the
                    // three handled here does nothing.
                    when (navigation.source) {
                        ContentfulNavigation.Finish.Source.PrimaryButton,
                        ContentfulNavigation.Finish.Source.TertiaryButton -> {
                            // Owners go to camera install; non-owners, who take the other branch,
                            // just close the flow.
                            if(isNonOwnerFlow.not()){
                                goToCameraInstall()
                            } else {
                                onClose()
                            }
                        }
                        // The secondary button starts enrollment through the handler that the flow
                        // wraps with rememberSingleEvent.
                        ContentfulNavigation.Finish.Source.SecondaryButton -> {
                            onGoToEnrollCameraPressed()
                        }
                        else -> Unit
                    }
                }
                is ContentfulNavigation.Next -> onNext(navigation.screenId)
                is ContentfulNavigation.Output -> Unit
            }
        }
        // Providing the flow's scope as LocalKoinScope makes Koin lookups inside the Contentful
        // screen resolve from that back-stack-tied scope.
        CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
            ContentfulComposableScreen(
                startingId = id.value,
                onNavigationAction = onNavigate,
                modifier = Modifier
                    .fillMaxSize()
            )
        }
    }
}
