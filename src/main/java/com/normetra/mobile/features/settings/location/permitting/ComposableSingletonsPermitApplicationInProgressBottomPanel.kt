package com.normetra.mobile.features.settings.location.permitting

import androidx.compose.runtime.Composable

/**
 * Sample content showing the in-progress bottom panel with a fixed body text and a no-op click handler.
 */
internal val `lambda-1016567281`: @Composable () -> Unit = {
    PermitApplicationInProgressBottomPanel(
        requirementState = PermitRequirementState.ApplicationInProgress("Permit application in progress bottom panel body"),
        dismiss = {}
    )
}
