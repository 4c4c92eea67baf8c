/*
 * Shows the confirmation after unenrolling, either as a Contentful-driven screen or as a web page
 * with a single button, depending on which BetaFlow variant is passed. In both branches the
 * primary action logs the success-screen click and then calls onSuccess. Closing goes to
 * onCloseIconClick.
 */
package com.normetra.mobile.features.beta_hub.unenroll

import androidx.compose.runtime.Composable
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.features.beta_hub.common.BetaFlow
import com.normetra.mobile.features.beta_hub.common.BetaHubWebViewScreenTemplate
import org.koin.compose.koinInject

/**
 * analytics defaults to the Koin-injected instance, so callers pass it only to override it.
 * onError is used only by the Url branch.
 */
@Composable
fun BetaHubUnenrollmentConfirmationScreen(
    unenrollConfirmationFlow: BetaFlow,
    programId: String,
    programName: String,
    analytics: BetaHubAnalytics = koinInject(),
    onCloseIconClick: () -> Unit,
    onError: () -> Unit,
    onSuccess: () -> Unit
) = ContentfulStringProvider {
    when (unenrollConfirmationFlow) {
        is BetaFlow.Contentful -> ContentfulComposableScreen(
            startingId = unenrollConfirmationFlow.entryId.value,
            onNavigationAction = { navigation ->
                when (navigation) {
                    is ContentfulNavigation.Finish -> {
                        // The click is logged before control passes to onSuccess.
                        analytics.logUnEnrollSuccessfulScreenPrimaryClicked(
                            programId,
                            programName
                        )
                        onSuccess()
                    }

                    // Back uses the same callback as the close icon. Any other navigation action
                    // is ignored.
                    ContentfulNavigation.Back -> onCloseIconClick()
                    else -> Unit
                }
            }
        )

        is BetaFlow.Url -> BetaHubWebViewScreenTemplate(
            url = unenrollConfirmationFlow.url,
            onCloseIconClick = onCloseIconClick,
            buttons = {
                Button(
                    text = contentfulString(R.string.contentful_2lFblMyGlEd8QocdLhqNq8).toString(),
                    onClick = {
                        analytics.logUnEnrollSuccessfulScreenPrimaryClicked(programId, programName)
                        onSuccess()
                    }
                )
            },
            onError = onError
        )
    }
}
