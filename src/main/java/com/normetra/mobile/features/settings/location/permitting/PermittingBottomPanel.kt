/*
 * Picks which bottom panel to show for one permit agency from the view model's current UI state. A
 * loaded state is narrowed to that agency's requirement state, and each known requirement state
 * gets its own panel. Error and retry states share one panel that can trigger a reload. A loaded
 * state with no panel to show closes the panel through the dismiss callback.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.features.settings.location.permitting.PermitRequirementState.ApplicationInProgress
import com.normetra.mobile.features.settings.location.permitting.PermitRequirementState.NotRequired
import com.normetra.mobile.features.settings.location.permitting.PermitRequirementState.RetrievingRequirements
import com.normetra.mobile.features.settings.location.permitting.PermitRequirementState.UnableToRetrieveRequirements
import com.normetra.mobile.features.settings.location.permitting.PermittingUIState.Error
import com.normetra.mobile.features.settings.location.permitting.PermittingUIState.Loaded
import com.normetra.mobile.features.settings.location.permitting.PermittingUIState.Retrying

@Composable
fun PermittingBottomPanel(
    modifier: Modifier = Modifier,
    viewModel: PermittingViewModel,
    agency: PermitAgency,
    navigateToPermitForm: () -> Unit,
    dismiss: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new emission
    // recomposes this function through state.value.
    val state = viewModel.uiStateRowFlow.collectAsStateWithLifecycle()
    when (val uiState = state.value) {
        is Loaded -> {
            // The safe call yields null when the loaded state has no entry for this agency, and
            // that null falls through to the else branch.
            when (val requirementState = uiState.agency(agency)?.requirementState) {
                NotRequired -> {
                    PermitNotRequiredBottomPanel(
                        agency = agency,
                        dismiss = dismiss,
                    )
                }

                RetrievingRequirements -> {
                    PermittingRetrievingRequirementsBottomPanel(
                        dismiss = dismiss,
                    )
                }

                UnableToRetrieveRequirements -> {
                    PermittingUnableToRetrieveRequirementsBottomPanel(
                        navigateToPermitForm = navigateToPermitForm,
                        dismiss = dismiss,
                    )
                }

                is ApplicationInProgress -> {
                    PermitApplicationInProgressBottomPanel(
                        requirementState = requirementState,
                        dismiss = dismiss,
                    )
                }

                else -> {
                    // Nothing to show for this agency, so close the panel.
                    LaunchedEffect(state.value) {
                        // Because the effect is keyed on the current state, dismiss runs once for
                        // each distinct state value and not again on every recomposition.
                        dismiss()
                    }
                }
            }
        }

        // Both states render the same panel, and isRetrying lets it show an ongoing retry instead
        // of offering another one.
        Error, Retrying -> {
            PermittingErrorBottomPanel(
                modifier = modifier,
                retry = { viewModel.load(retry = true) },
                isRetrying = state.value is Retrying,
                dismiss = dismiss,
            )
        }

        null -> {
            // No state yet, so nothing is shown.
        }
    }
}
