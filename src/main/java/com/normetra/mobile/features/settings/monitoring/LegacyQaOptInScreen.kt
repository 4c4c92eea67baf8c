/*
 * Shows a full-page prompt that lets the user either update or disable the legacy QA settings, and
 * blocks back navigation while it is shown. Each button calls the view model's updateSettings with
 * true or false. The screen observes the view model's uiState, which carries a loading flag and a
 * list of pending UI events. A LaunchedEffect maps the first pending event to one of the two
 * navigation callbacks or to a local error dialog, then passes that event back to the view model's
 * handleEvent.
 */
package com.normetra.mobile.features.settings.monitoring

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LegacyQaOptInScreen(
    modifier: Modifier = Modifier,
    viewModel: LegacyQaOptInTransitionViewModel = koinViewModel(),
    updateSettings: () -> Unit,
    disableSettings: () -> Unit
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The error dialog flag lives only in this composition, so it is kept across recompositions
    // but is not saved across configuration changes.
    var showGenericErrorDialog by remember { mutableStateOf(false) }

    // Back navigation is swallowed while this screen is shown
    BackHandler {}

    // Restarts whenever the uiEvent list changes. Only the first event is handled per run, and an
    // empty list returns early without calling the view model.
    LaunchedEffect(state.uiEvent) {
        val event = state.uiEvent.firstOrNull() ?: return@LaunchedEffect

        when (event) {
            LegacyQaOptInUiEvent.Failure -> showGenericErrorDialog = true
            LegacyQaOptInUiEvent.EnableSettings -> updateSettings()
            LegacyQaOptInUiEvent.DisableSettings -> disableSettings()
        }

        // Runs after the callback or dialog flag, so the event reaches the view model only once
        // the UI has acted on it.
        viewModel.handleEvent(event)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = SsTheme.colors.bgPage
            )
    ) {
        // weight(1f) gives the headline all height left over after the buttons, keeping them at
        // the bottom, while vertical scrolling keeps long body text reachable.
        PageHeadline(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            headline = stringResource(R.string.legacy_qa_opt_in_headline),
            supportingText = stringResource(R.string.legacy_qa_opt_in_body)
        )

        ButtonGroup {
            Button(
                text = stringResource(R.string.legacy_qa_opt_in_update_button),
                onClick = { viewModel.updateSettings(true) }
            )

            Button(
                text = stringResource(R.string.legacy_qa_opt_in_disable_button),
                onClick = { viewModel.updateSettings(false) },
                hierarchy = Button.Hierarchy.Secondary
            )
        }
    }

    // The loading dialog is drawn over the page while a settings update is in progress.
    if (state.isLoading) LoadingDialog()

    if (showGenericErrorDialog) {
        // Dismissing the dialog or pressing OK both clear the flag, which hides the dialog.
        InfoDialog(
            headline = stringResource(R.string.something_went_wrong_ellipse),
            onDismissRequest = { showGenericErrorDialog = false },
            buttons = {
                Button(
                    text = stringResource(R.string.ok),
                    onClick = { showGenericErrorDialog = false }
                )
            }
        )
    }
}

@Preview
@Composable
private fun PreviewLegacyQaOptInScreen() = SsTheme {
    // The navigation callbacks are no-ops here, so the preview only renders the layout.
    LegacyQaOptInScreen(
        updateSettings = {},
        disableSettings = {}
    )
}
