/*
 * Shows a screen for turning practice mode on or off, chosen by the view model's uiState: the
 * opt-in view for PracticeModeState.OptIn, or the opt-out view. Start and end requests go to the
 * view model. One-off results come back as uiEvents, which become a toast, an error dialog or the
 * onPracticeModeStarted callback. A duration is chosen in a bottom sheet and kept in local state.
 * hideBottomSheet clears the sheet flag only once the hide animation has left the sheet hidden.
 */
package com.normetra.mobile.features.settings.location.practice_mode

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.contentful.ui.contentfulString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders uiState and turns user actions into view model calls; navigation is left to the two
 * callbacks.
 */
@Composable
fun PracticeModeManagementScreen(
    viewModel: PracticeModeManagementViewModel = koinViewModel(),
    onPracticeModeStarted: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Collection follows the lifecycle, so state is only read while the host is at least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Passing true skips the half-expanded stop, so the sheet opens fully or not at all.
    val sheetState = rememberModalBottomSheetState(true)
    var showBottomSheet by remember { mutableStateOf(false) }
    // Starts as null, so no duration is selected until the user picks one in the sheet.
    var selectedDuration by remember { mutableStateOf<PracticeModeDuration?>(null) }

    Scaffold(modifier = Modifier
        .fillMaxSize(),
        topBar = {
            PageTemplateLayoutToolbar(
                title = contentfulString(R.string.contentful_6LOC8ZtF8lUicgslkoQ6Gq).toString(),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
            )
        },
        content = { paddingValues ->
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)) {
                // This flag lives in the Box content, and only an Error event sets it back to
                // true.
                var isInErrorState by remember { mutableStateOf(false) }

                when (uiState.state) {
                    is PracticeModeState.OptIn -> {
                        PracticeModeOptInScreen(
                            selectedDuration = selectedDuration,
                            onStartClicked = { showBottomSheet = true },
                            onEndClicked = { duration -> viewModel.startPracticeMode(duration) },
                        )
                    }

                    PracticeModeState.OptOut -> {
                        PracticeModeOptOutScreen(
                            endPracticeMode = { viewModel.endPracticeMode() }
                        )
                    }
                }

                // The loading dialog is drawn on top of either state view, not instead of it.
                if (uiState.isLoading) {
                    LoadingDialog()
                }

                if (isInErrorState) {
                    PracticeModeErrorDialog(onDismiss = { isInErrorState = false })
                }

                if (showBottomSheet) {
                    BottomPanel(
                        onDismissRequest = { hideBottomSheet(coroutineScope, sheetState) { showBottomSheet = it } },
                        sheetState = sheetState,
                    ) {
                        // The state is read again inside the sheet because it may change while the
                        // sheet is open. Only OptIn carries durationOptions; in any other state
                        // the sheet stays empty.
                        val state = uiState.state

                        if (state is PracticeModeState.OptIn) {
                            PracticeModeDurationBottomPanel(
                                durationOptions = state.durationOptions,
                                selectedDuration = selectedDuration,
                                onDurationSelected = {
                                    selectedDuration = it
                                    hideBottomSheet(coroutineScope, sheetState) { showBottomSheet = it }
                                },
                            )
                        }
                    }
                }

                // Both texts are resolved here during composition, and the effect below uses them
                // when it shows a toast.
                val practiceModeStartedToast = contentfulString(R.string.contentful_kHnlYD7FSovMPXKDU0ueD)
                val practiceModeEndedToast = contentfulString(R.string.contentful_6zzSmIuIt1OS3iD6jYCGxg)

                // The effect is keyed on the event list, so it restarts whenever the view model
                // emits a changed list.
                LaunchedEffect(uiState.uiEvents) {
                    // Each branch calls onUiEventHandled before its side effect. The view model is
                    // told about an event even if what follows fails.
                    uiState.uiEvents.forEach {
                        when (it) {
                            is PracticeModeUiEvent.Error -> {
                                viewModel.onUiEventHandled(it)
                                // Setting the flag shows PracticeModeErrorDialog until it is
                                // dismissed.
                                isInErrorState = true
                            }

                            PracticeModeUiEvent.Ended -> {
                                viewModel.onUiEventHandled(it)
                                Toast.makeText(
                                    context,
                                    practiceModeEndedToast,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            is PracticeModeUiEvent.Started -> {
                                viewModel.onUiEventHandled(it)
                                Toast.makeText(
                                    context,
                                    practiceModeStartedToast,
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Navigation happens only after the toast has been queued, so the
                                // message is not lost with the screen.
                                onPracticeModeStarted()
                            }
                        }
                    }
                }
            }
        },
    )
}

/** Hides a bottom sheet */
private fun hideBottomSheet(
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    onVisibilityChanged: (isVisible: Boolean) -> Unit,
) {
    // The callback runs only when the sheet ends up hidden. If the hide is cancelled (for example
    // by a drag) and the sheet is still visible, showBottomSheet stays true.
    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { if (!sheetState.isVisible) onVisibilityChanged(false) }
}

/**
 * Shows a fixed error message; both the OK button and a dismiss request run onDismiss.
 */
@Composable
private fun PracticeModeErrorDialog(onDismiss: () -> Unit) {
    InfoDialog(
        headline = stringResource(R.string.practice_mode_error_dialog_headline),
        body = contentfulString(R.string.contentful_S0nzIAoNyp4nEkhlDl6rq),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                text = stringResource(R.string.okay),
                onClick = onDismiss
            )
        },
    )
}
