/*
 * Shows credit card details in a web view, loaded from a URL and cookies held in view model state,
 * under a toolbar with a back button. The route collects that state in a lifecycle-aware way and
 * passes it down with handlers. The screen picks its content from the loading state. When the web
 * view reports a save, the route asks the view model to refresh payment profiles. A
 * RefreshFinished event in the state closes the screen.
 */
package com.normetra.mobile.features.settings.plan_billing

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CreditCardActionRoute(
    onBackPressed: () -> Unit,
) {
    val viewModel = koinViewModel<CreditCardActionViewModel>()
    // Collection pauses while the lifecycle is below the started state, so events wait in uiState
    // until the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    CreditCardActionScreen(
        uiState = uiState,
        handleEvent = viewModel::eventHandled,
        onSaveSuccess = viewModel::refreshPaymentProfiles,
        onBackPressed = onBackPressed,
    )
}

@Composable
fun CreditCardActionScreen(
    uiState: CreditCardActionUiState,
    handleEvent: (CreditCardActionUiEvent) -> Unit,
    onSaveSuccess: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Keyed on the event list, so the effect runs again whenever the list changes. Only the first
    // event is handled per run. The screen navigates back first, then reports the event through
    // eventHandled so the view model can drop it.
    LaunchedEffect(uiState.uiEvents) {
        val event = uiState.uiEvents.firstOrNull()
        event?.let {
            when (event) {
                CreditCardActionUiEvent.RefreshFinished -> {
                    onBackPressed()
                    handleEvent(event)
                }
            }
        }
    }
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(id = R.string.credit_card_info),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Loading branch draws nothing, so only the toolbar and page background show.
            when (uiState.loadingState) {
                is CreditCardActionLoadingState.Loading -> {
                }

                is CreditCardActionLoadingState.Loaded -> {
                    CreditCardActionLoadedContent(
                        uiState = uiState.loadingState,
                        onSaveSuccess = onSaveSuccess,
                    )
                }

                is CreditCardActionLoadingState.LoadFailed -> {
                    // Navigate back when loading failed
                    onBackPressed()
                }
            }
        }
    }
}

@Composable
fun CreditCardActionLoadedContent(
    uiState: CreditCardActionLoadingState.Loaded,
    onSaveSuccess: () -> Unit,
) {
    // The factory runs only when the view is first created. Later changes to the url or cookies do
    // not reach the view, because there is no update block.
    AndroidView(
        factory = { context ->
            CreditCardActionView(context).apply {
                // The web view's action callback only signals success, and the route turns that
                // into refreshPaymentProfiles.
                setActionInterface { onSaveSuccess() }
                initializeWebView(
                    url = uiState.url,
                    cookies = uiState.cookies,
                )
            }
        },
        modifier = Modifier
            .fillMaxSize(),
    )
}
