/*
 * Shows the reactivation flow as a web page inside a scaffold with back and close toolbar icons.
 * The screen asks the view model to load once, then renders its collected UI state: a spinner
 * while loading, otherwise the web view when a URL is present. Pending events in the state are
 * handled one at a time and reported back to the view model.
 */
package com.normetra.mobile.features.reactivation

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.web_view.WebViewNavigator
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ReactivationScreen(
    modifier: Modifier = Modifier,
    viewModel: ReactivationViewModel = koinViewModel(),
    shouldOverrideUrl: (Uri) -> Boolean,
    onClose: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved during composition because stringResource cannot be called from the effect
    // coroutine below.
    val loadingFailedMessage = stringResource(R.string.generic_error_message)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so load runs on first composition only.
    LaunchedEffect(Unit) {
        viewModel.load()
    }

    // Remembered so the toolbar's back action and the web view share one navigator across
    // recompositions.
    val navigator = remember { WebViewNavigator(onClose) }
    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = navigator::navigateBack,
                onCloseIconClick = onClose,
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
    ) { padding ->
        if (uiState.isLoading) {
            PageLoading()
        } else {
            // With loading finished but no URL set, the content area stays empty apart from any
            // snackbar.
            uiState.url?.let { url ->
                ReactivationWebView(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    url = url,
                    navigator = navigator,
                    shouldOverrideUrl = shouldOverrideUrl,
                    onFinish = { viewModel.exitFlow() },
                )
            }
        }

        /**
         * Handles the first pending event according to its type and marks that event as handled.
         */
        LaunchedEffect(key1 = uiState.events) {
            // Each run handles only the head of the list; the effect restarts whenever the events
            // list changes, so later events are reached as the list updates.
            uiState.events.firstOrNull()?.let { event ->
                when (event) {
                    is ReactivationUiEvent.ReactivationCompleted -> onClose()
                    is ReactivationUiEvent.LoadingFailed ->
                        snackbarHostState.showSnackbar(loadingFailedMessage)
                }

                // Reached only after showSnackbar returns on dismissal or timeout, so the event
                // stays pending while shown.
                viewModel.eventHandled(event)
            }
        }
    }
}

@Composable
private fun PageLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        AppLoadingSpinner()
    }
}
