/*
 * Shows whichever bottom panel the location settings screen has selected, choosing between two
 * panel kinds. The caller owns the view models and the hide callback, and this composable only
 * turns them into the callbacks each panel expects. The certificate panel gets a snackbar launcher
 * that runs on a coroutine tied to this composition, and a close handler that reports the action
 * before it hides the panel. The permitting panel gets a navigation callback bound to its agency.
 */
package com.normetra.mobile.features.settings.location.new_location

import com.normetra.mobile.features.settings.location.permitting.PermitAgency
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.features.settings.location.permitting.PermittingBottomPanel
import com.normetra.mobile.features.settings.location.permitting.PermittingViewModel
import kotlinx.coroutines.launch

/**
 * The when below needs no else branch because this interface is sealed, so adding a new panel kind
 * forces a new branch there.
 */
internal sealed interface LocationSettingsBottomPanel {
    data class Permitting(val agency: PermitAgency) : LocationSettingsBottomPanel
    data object MonitoringCertificate : LocationSettingsBottomPanel
}

@Composable
internal fun LocationSettingsBottomPanel(
    bottomPanel: LocationSettingsBottomPanel,
    snackbarHostState: SnackbarHostState,
    monitoringCertificateViewModel: MonitoringCertificateViewModel,
    permittingViewModel: PermittingViewModel,
    navigateToPermitForm: (PermitAgency) -> Unit,
    hideBottomPanel: () -> Unit
) {
    // This scope is tied to the composition, so any snackbar still launched from it is cancelled
    // when the panel leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
        content = {
            when (bottomPanel) {
                LocationSettingsBottomPanel.MonitoringCertificate -> {
                    // showSnackbar suspends until the snackbar is dismissed, so each call launches
                    // its own coroutine. The remember keys rebuild the lambda only when the scope
                    // or the host changes.
                    val onShowSnackbar: (message: String, action: String) -> Unit = remember(coroutineScope, snackbarHostState) {
                        { message, action ->
                            coroutineScope.launch {
                                snackbarHostState.showSnackbar(
                                    message = message,
                                    actionLabel = action,
                                    duration = SnackbarDuration.Short
                                )
                            }
                        }
                    }
                    // The view model learns which action closed the panel before the panel is
                    // hidden.
                    val panelActionListener: (MonitoringCertificatePanelAction) -> Unit =
                        remember(monitoringCertificateViewModel, hideBottomPanel) {
                            { panelAction ->
                                monitoringCertificateViewModel.onCertificatePanelClosed(panelAction)
                                hideBottomPanel()
                            }
                        }
                    MonitoringCertificateBottomPanel(
                        viewModel = monitoringCertificateViewModel,
                        showSnackbar = onShowSnackbar,
                        onPanelAction = panelActionListener
                    )
                }

                is LocationSettingsBottomPanel.Permitting -> {
                    // The agency is taken from bottomPanel, and keying remember on bottomPanel
                    // gives a fresh callback whenever a different agency is shown.
                    PermittingBottomPanel(
                        modifier = Modifier.fillMaxWidth(),
                        viewModel = permittingViewModel,
                        agency = bottomPanel.agency,
                        navigateToPermitForm = remember(bottomPanel, navigateToPermitForm) {
                            { navigateToPermitForm(bottomPanel.agency) }
                        },
                        dismiss = hideBottomPanel
                    )
                }
            }
        }
    )
}
