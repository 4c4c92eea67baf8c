/*
 * Shows an auto-enroll failure screen whose content is driven by Contentful and turns view-model
 * events into navigation callbacks. The flow composable gets a view model keyed by the camera
 * UUID, collects its UI state and passes its root ID and Contentful Koin scope to the screen
 * composable. The screen maps Contentful navigation actions to back, close and next callbacks, and
 * next goes back into the view model.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.rememberContentfulKoinScope
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonAutoEnrollFailedUIEvent
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonAutoEnrollFailedViewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

@Composable
fun OdmonAutoEnrollFailedContentfulFlow(
    currentBackStackEntry: NavBackStackEntry,
    cameraUuid: String,
    goToOdmonSummarySuccessFragment: (String) -> Unit,
    goToQaOptInFragment: (String) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit
) {
    // Passes cameraUuid to Koin as a parameter, so the view model is built for this camera.
    val viewModel: OdmonAutoEnrollFailedViewModel = koinViewModel { parametersOf(cameraUuid) }

    // The Koin scope is tied to this key and the current back stack entry, and is later provided
    // to the Contentful screen.
    val scope = rememberContentfulKoinScope(
        "odmon_opt_in__contentful_scope_id", currentBackStackEntry
    )

    val contentfulId = viewModel.rootId

    val stateFlow by viewModel.uiState.collectAsState()
    val uiEvents = stateFlow.uiEvents
    // Handles the first pending UI event, then marks it as handled
    LaunchedEffect(uiEvents) {
        stateFlow.uiEvents.firstOrNull()?.let {
            when (it) {
                OdmonAutoEnrollFailedUIEvent.GoToOdmonSummarySuccessFragment ->
                    goToOdmonSummarySuccessFragment(viewModel.cameraUuid)
                OdmonAutoEnrollFailedUIEvent.GoToQaOptInFragment ->
                    goToQaOptInFragment(viewModel.cameraUuid)
            }

            viewModel.eventHandled(it)
        }
    }

    OdmonAutoEnrollFailedContentfulScreen(scope, ContentfulId(contentfulId), onBack, onClose, viewModel::onNextClicked)
}

@Composable
fun OdmonAutoEnrollFailedContentfulScreen(
    scope: Scope,
    id: ContentfulId,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onNextClicked: () -> Unit,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Wrapping the scope in ComposeContextWrapper needs the KoinInternalApi opt-in declared
        // for the whole file.
        CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
            ContentfulComposableScreen(
                startingId = id.value,
                onNavigationAction = {
                    when (it) {
                        // Back is matched as a single value, while Close and Finish are matched by
                        // type, and any other action is ignored.
                        ContentfulNavigation.Back -> onBack()
                        is ContentfulNavigation.Close -> onClose()
                        is ContentfulNavigation.Finish -> onNextClicked()
                        else -> {}
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
