/*
 * Holds fixed composable lambdas for the beta hub update-required screen: one draws the main
 * illustration inside a CenterSectionScope, and the other renders the screen with fixed arguments.
 */
package com.normetra.mobile.features.beta_hub.update_required

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

@Suppress("LongMethod")
internal object ComposableSingletonsBetaHubUpdateRequiredScreen {
    /**
     * Has a CenterSectionScope receiver, so it can only be invoked from inside that scope, where
     * MainIcon is called.
     */
    val mainIconContent: @Composable CenterSectionScope.() -> Unit = {
        MainIcon(R.drawable.il_beta_hub_beta_program_illustrations_interest)
    }
    /**
     * Fills the whole available area and pins the screen to the top-start corner.
     */
    val screenContent: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Every argument is a constant, and the back callback does nothing, so this lambda
            // never reacts to real program data or navigation.
            BetaHubUpdateRequiredScreen(
                lastSelectedBetaHubProgram = "",
                incompatibleSystems = "program",
                bodyPlaceholder = stringResource(id = R.string.intruder_intervention),
                onNavigateBack = {}
            )
        }
    }
}
