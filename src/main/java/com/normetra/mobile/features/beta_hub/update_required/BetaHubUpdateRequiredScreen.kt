/*
 * Shows a full-page prompt telling the user that an app update is needed for the named beta
 * program, built with the page template builder. Each interaction is sent to BetaHubAnalytics with
 * the program id and name: a view event on entering the screen, then events for the primary button
 * and the close icon. The primary button then tries to open the Play Store, and closing hands
 * control back through onCloseIconClick.
 */
package com.normetra.mobile.features.beta_hub.update_required

import android.app.Activity
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.Utility
import org.koin.compose.koinInject

@Composable
fun BetaHubUpdateRequiredScreen(
    programId: String,
    programName: String,
    displayName: String,
    analytics: BetaHubAnalytics = koinInject(),
    onCloseIconClick: () -> Unit,
) {
    val localContext = LocalContext.current
    val title = stringResource(R.string.beta_hub_update_required_title, displayName)
    val body = stringResource(R.string.beta_hub_update_required_body, displayName)
    val primaryButtonText = stringResource(R.string.beta_hub_update_required_primary_button_text)

    // Keying on Unit runs the view log once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        analytics.logUpdateRequiredScreenViewed(
            programId = programId,
            programName = programName,
        )
    }

    PageTemplateBuilder(
        modifier = Modifier.navigationBarsPadding(),
        backgroundColor = SsTheme.colors.bgPageVar,
    ) {
        headline { title }
        // The qualifier is needed because the local val body shadows the builder's body function.
        this.body { body }
        content { }
        actionButtons {
            // The click is logged even when the context is not an Activity and the Play Store
            // cannot open.
            primaryActionButton(primaryButtonText) {
                analytics.logUpdateRequiredPrimaryClicked(
                    programId = programId,
                    programName = programName,
                )

                // Only an Activity context can launch the Play Store
                (localContext as? Activity)?.let { activity ->
                    Utility.openPlayStore(activity)
                }
            }
        }
        topBar {
            // Keyed on every captured value, so the lambda stays the same across recompositions
            // until one of them changes, and the close click is logged before the caller is told.
            val closeClick = remember(analytics, programId, programName, onCloseIconClick) {
                {
                    analytics.logUpdateRequiredScreenCloseClicked(programId = programId, programName = programName)
                    onCloseIconClick()
                }
            }
            PageTemplateLayoutToolbar(
                hasCloseIcon = true,
                onCloseIconClick = closeClick,
            )
        }
    }
}

@Preview
@Composable
fun BetaHubUpdateRequiredScreenContentPreview() {
    SsTheme {
        // No analytics argument is passed, so the koinInject default supplies it.
        BetaHubUpdateRequiredScreen(
            programId = "program_id_abc",
            programName = "program_name_cde",
            displayName = "Displayer",
            onCloseIconClick = {},
        )
    }
}
