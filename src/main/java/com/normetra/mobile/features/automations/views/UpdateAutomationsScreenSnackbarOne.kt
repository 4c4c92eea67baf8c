/*
 * Shows a load error in a snackbar and, when the snackbar closes for any reason, navigates back
 * with the updated automation data.
 */
package com.normetra.mobile.features.automations.views

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationData

internal suspend fun showLoadFailedSnackbar(
    snackbarHostState: SnackbarHostState,
    errorMessage: String,
    navigateBack: (UpdateAutomationData) -> Unit,
    updatedAutomationData: UpdateAutomationData,
) {
    // showSnackbar suspends until the snackbar is dismissed or its action is tapped, and both
    // results navigate back the same way.
    when (snackbarHostState.showSnackbar(message = errorMessage)) {
        SnackbarResult.Dismissed -> {
            navigateBack.invoke(updatedAutomationData)
        }

        SnackbarResult.ActionPerformed -> {
            navigateBack.invoke(updatedAutomationData)
        }
    }
}
