package com.normetra.mobile.features.automations.views

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

/**
 * Displays a [Snackbar] message using the given [SnackbarHostState].
 *
 * This is a suspend function due to [SnackbarHostState.showSnackbar] being a suspend function.
 */
suspend fun showSnackbarMessage(
    snackbarHostState: SnackbarHostState,
    snackbarMessageString: String,
    onBackPressed: () -> Unit,
) {
    // Suspends until the snackbar leaves; if the coroutine is cancelled first, onBackPressed is
    // never called.
    val result =
        snackbarHostState.showSnackbar(
            message = snackbarMessageString,
        )
    when (result) {
        // Both outcomes navigate back once the message is gone.
        SnackbarResult.Dismissed,
        SnackbarResult.ActionPerformed,
        -> onBackPressed()
    }
}
