/*
 * Shows the given text as a snackbar and suspends until it is dismissed.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.pins

import androidx.compose.material3.SnackbarHostState

val showPinsSnackbar: suspend SnackbarHostState.(String) -> Unit = {
    showSnackbar(
        it,
    )
}
