/*
 * Shows the suggested-profiles screen from the view model's state and goes back on its own once no
 * suggested profiles remain. It turns the first pending event into a local dialog state and
 * reports that event back to the view model. The dialogs reset that state to Idle when done, and a
 * failure also shows a snackbar.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.features.outdoor_monitoring.R
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun SuggestedProfilesScreen(
    viewModel: ProfilesScreenViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner),
    onBackClicked: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val dialogState = remember { mutableStateOf(SuggestedProfileDialogState.Idle) }
    // The string is resolved here, during composition, because the failure callback later runs
    // outside composition.
    val tryAgainLaterMessage = stringResource(id = R.string.something_went_wrong_try_again_later)
    val profiles = uiState.value.suggestedProfiles
    // This effect also runs on first composition, so a list that starts empty leaves the screen at
    // once.
    LaunchedEffect(key1 = profiles) {
        if (uiState.value.suggestedProfiles.isEmpty()) {
            onBackClicked()
        }
    }

    SuggestedProfilesFullScreenContent(
        modifier = Modifier,
        snackbarHostState = snackbarHostState,
        uiState = uiState.value,
        provideProfileImage = viewModel::provideProfileImage,
        onBackClicked = onBackClicked,
        onSuggestedProfileClicked = viewModel::onSuggestedProfileClicked,
    )

    // Map the first pending event to a dialog state, then mark it as handled
    val events = uiState.value.events
    LaunchedEffect(key1 = events) {
        events.firstOrNull()?.let { event ->
            when (event) {
                is ProfilesScreenUiEvent.SuggestedProfileLoading -> {
                    dialogState.value = SuggestedProfileDialogState.IsLoading
                }
                is ProfilesScreenUiEvent.SuggestedProfileSuccess -> {
                    dialogState.value = SuggestedProfileDialogState.Success
                }
                is ProfilesScreenUiEvent.SuggestedProfileUpdateFiled -> {
                    dialogState.value = SuggestedProfileDialogState.Failed
                }
                else -> {}
            }
            // Each event, including ones that set no dialog, is handed back. Any new events list
            // restarts this effect.
            viewModel.eventHandled(event = event)
        }
    }

    SuggestedProfilesDialogs(
        suggestedProfileDialogState = dialogState.value,
        stateHandled = { dialogState.value = SuggestedProfileDialogState.Idle },
        onFailure = { snackbarHostState.showSnackbar(tryAgainLaterMessage) },
    )
}
