/*
 * Shows an editor for a safe word, loaded through SafeWordViewModel, and saves it only after the
 * user confirms. SafeWordRoute collects the view model state and picks one of three outcomes:
 * leave with a toast on a load error, show a loading dialog, or show the editor. It also owns the
 * save-confirmation and leave-confirmation dialogs. SafeWordScreen keeps the typed text locally
 * and passes it up through every callback. It handles one pending UI event per run, then reports
 * that event through handleEvent. A save runs from the Save button to onSaveClicked, then the
 * confirmation dialog, then viewModel.onSaveSafeWord, and its outcome comes back as an event in
 * uiState.uiEvents.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.safeword

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.ui_library.common.ConfirmLeaveDialog
import com.normetra.mobile.ui_library.common.ErrorDialog
import com.normetra.mobile.utils.ValidationUtils
import com.normetra.mobile.utils.Vars
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SafeWordRoute(
    onBackPressed: () -> Unit,
    viewModel: SafeWordViewModel = koinViewModel(),
) {
    // The context is captured here so the Toast inside the LaunchedEffect below can use it.
    val context = LocalContext.current

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This flag uses remember, so it resets on a configuration change. The save-confirmation flag
    // and the pending word use rememberSaveable, so that dialog reappears after rotation with the
    // same word.
    var showLeaveDialog by remember { mutableStateOf(false) }
    var showSaveConfirmationDialog by rememberSaveable { mutableStateOf(false) }
    // Holds the text captured when Save was tapped, and that text is what onSaveSafeWord receives
    // on Yes.
    var safeWordNameToUpdate by rememberSaveable { mutableStateOf("") }

    when {
        // Runs once while isErrorLoading holds, not again on each recomposition.
        uiState.isErrorLoading -> {
            LaunchedEffect(Unit) {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                // The toast is shown before onBackPressed, so the message stays visible after the
                // screen is left.
                onBackPressed()
            }
        }
        // This branch is reached only when isErrorLoading is false, so a load error wins over
        // loading.
        uiState.isLoading -> LoadingDialog(text = stringResource(R.string.settings_loading_message))
        else -> {
            // The editor is composed only after loading ends. Its rememberSaveable text is
            // therefore first seeded from the loaded uiState.safeWord.
            SafeWordScreen(
                uiState = uiState,
                handleEvent = viewModel::eventHandled,
                hasSafeWordChanged = viewModel::hasSafeWordChanged,
                isInputError = viewModel::isInputError,
                helperText = viewModel::getHelperText,
                onSaveClicked = {
                    showSaveConfirmationDialog = true
                    safeWordNameToUpdate = it
                },
                onBackPressed = {
                    if (viewModel.hasSafeWordChanged(it)) {
                        // The leave dialog opens only when hasSafeWordChanged reports that the
                        // current text differs. Otherwise the screen is left at once.
                        showLeaveDialog = true
                    } else {
                        onBackPressed()
                    }
                },
            )
        }
    }

    if (showSaveConfirmationDialog) {
        // Yes closes the dialog before saving starts, so the saving LoadingDialog in
        // SafeWordScreen is the only dialog shown during the save.
        UpdateConfirmationDialog(
            onYesClick = {
                showSaveConfirmationDialog = false
                viewModel.onSaveSafeWord(safeWordNameToUpdate)
            },
            onNoClick = { showSaveConfirmationDialog = false },
        )
    }

    if (showLeaveDialog) {
        // Stay only hides the dialog and keeps the edits. Leave discards them by exiting.
        ConfirmLeaveDialog(
            onStay = { showLeaveDialog = false },
            onLeave = {
                showLeaveDialog = false
                onBackPressed()
            },
        )
    }
}

@Composable
private fun UpdateConfirmationDialog(
    modifier: Modifier = Modifier,
    onYesClick: () -> Unit,
    onNoClick: () -> Unit,
) {
    // The confirm button uses the Destructive style, and Cancel is a secondary Action button.
    InfoDialog(
        modifier = modifier,
        headline = stringResource(R.string.safe_word_save_confirmation_dialog_title),
        body = stringResource(R.string.safe_word_save_confirmation_dialog_desc),
        buttons = {
            Button(
                text = stringResource(R.string.safe_word_save_confirmation_dialog_primary_button),
                onClick = onYesClick,
                use = Button.Use.Destructive,
            )
            Button(
                text = stringResource(R.string.cancel),
                onClick = onNoClick,
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Action,
            )
        }
    )
}

@Composable
fun SafeWordScreen(
    uiState: SafeWordUiState,
    handleEvent: (SafeWordUiEvent) -> Unit,
    hasSafeWordChanged: (String) -> Boolean,
    isInputError: (String, Boolean) -> Boolean,
    helperText: (String, Boolean) -> CharSequenceHolder?,
    onSaveClicked: (String) -> Unit,
    onBackPressed: (String) -> Unit,
) {
    // The initial value is used only on first composition. Later changes to uiState.safeWord do
    // not overwrite what the user typed.
    var savedSafeWordName by rememberSaveable { mutableStateOf(uiState.safeWord) }
    var showErrorDialog by remember { mutableStateOf(false) }
    // This flag is set only by OnUnAllowedSafeWord and is cleared when the user edits the text.
    // While set, helperText and isInputError receive true.
    var showUnallowedSafewordError by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Handle the first pending UI event, then report it as consumed
    LaunchedEffect(uiState.uiEvents) {
        // Only the first event is handled in each run. The effect restarts when uiState.uiEvents
        // changes, which is how any later event gets its turn.
        uiState.uiEvents.firstOrNull()?.also { event ->
            when(event) {
                is SafeWordUiEvent.OnSaveFailed -> showErrorDialog = true
                is SafeWordUiEvent.OnSaveSuccess -> onBackPressed(savedSafeWordName)
                SafeWordUiEvent.OnUnAllowedSafeWord -> showUnallowedSafewordError = true
            }
            handleEvent(event)
        }
    }

    // isSaving is checked first, so when both flags are true the saving message is shown instead
    // of the refresh message.
    if (uiState.isSaving) {
        LoadingDialog(text = stringResource(R.string.saving))
    } else if (uiState.isRefreshing) {
        LoadingDialog(text = stringResource(R.string.settings_loading_message))
    }

    // Save is enabled only when hasSafeWordChanged is true, the text is not blank, and the text
    // matches SAFE_WORD_REGEX. The regex check uses matches(), which requires the whole string to
    // match, not just a part of it. For example, "   " is disabled because it is blank.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.safe_word_title),
                hasNavigationIcon = true,
                onNavigationIconClick = { onBackPressed(savedSafeWordName) },
                actions = {
                    val saveButtonEnabled = hasSafeWordChanged(savedSafeWordName).and(savedSafeWordName.isNotBlank())
                        .and(ValidationUtils.SAFE_WORD_REGEX.matcher(savedSafeWordName).matches())
                    Button(
                        text = stringResource(R.string.action_settings_save),
                        onClick = { onSaveClicked(savedSafeWordName) },
                        enabled = saveButtonEnabled,
                        hierarchy = Button.Hierarchy.Tertiary,
                        isCompact = true,
                    )
                }
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { paddingValue ->
        Column(
            modifier = Modifier
                .padding(paddingValue)
                .padding(SsTheme.spacing.m)
                .fillMaxSize()
        ) {
            BodyLargeText(
                text = stringResource(R.string.safe_word_screen_description)
            )
            Spacer(modifier = Modifier.height(SsTheme.spacing.s))
            // Any edit clears the unallowed-word flag, so that error and its helper text disappear
            // on the first keystroke. The input is limited to Vars.SAFE_WORD_MAX_LENGTH
            // characters.
            TextInput(
                modifier = Modifier.focusRequester(focusRequester),
                text = savedSafeWordName,
                label = stringResource(R.string.safe_word_title),
                helperText = helperText(savedSafeWordName, showUnallowedSafewordError)?.value,
                maxCharacterCount = Vars.SAFE_WORD_MAX_LENGTH,
                isError = isInputError(savedSafeWordName, showUnallowedSafewordError),
                onValueChange = { savedSafeWordName = it; showUnallowedSafewordError = false },
            )
        }
    }

    // Retry calls onSaveClicked, which reopens the confirmation dialog rather than saving
    // directly. Cancel takes the normal back path with the current text.
    if (showErrorDialog) {
        ErrorDialog(
            onRetry = {
                showErrorDialog = false
                onSaveClicked(savedSafeWordName)
            },
            onCancel = {
                showErrorDialog = false
                onBackPressed(savedSafeWordName)
            },
        )
    }

    // System back takes the same path as the toolbar arrow, so unsaved edits are checked in both
    // cases.
    BackHandler { onBackPressed(savedSafeWordName) }

    // The effect runs once after the first composition, when the focusRequester modifier is
    // already attached to TextInput, and puts focus on the input.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
