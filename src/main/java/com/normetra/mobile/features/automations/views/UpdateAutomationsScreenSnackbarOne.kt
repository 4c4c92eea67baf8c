package com.normetra.mobile.features.automations.views

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationData

/**
 * Suspends until the snackbar leaves the screen, then navigates back with the current automation
 * data whichever way it was closed.
 */
private suspend fun showSnackbarAndNavigateBack(
    snackBarHostState: SnackbarHostState,
    snackBarMessage: String,
    onBackPressed: (UpdateAutomationData) -> Unit,
    updatedAutomationData: MutableState<UpdateAutomationData>,
) {
    // Both results lead to the same call, so the caller is returned to regardless of whether the
    // action was tapped.
    when (snackBarHostState.showSnackbar(message = snackBarMessage)) {
        SnackbarResult.Dismissed -> {
            onBackPressed.invoke(updatedAutomationData.value)
        }

        SnackbarResult.ActionPerformed -> {
            onBackPressed.invoke(updatedAutomationData.value)
        }
    }
}
