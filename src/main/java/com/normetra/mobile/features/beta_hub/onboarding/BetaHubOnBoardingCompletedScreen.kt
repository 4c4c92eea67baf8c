/*
 * Shows the beta onboarding-completed screen for one program and reports what the user does there
 * to analytics. A view event is logged once when the screen enters composition. The screen then
 * either renders Contentful content from an entry id or loads a web page with a primary button
 * below it. In both cases, closing or pressing the primary action first logs an event tagged with
 * programId and programName, then calls the matching callback.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.features.beta_hub.common.BetaFlow
import com.normetra.mobile.features.beta_hub.common.BetaHubWebViewScreenTemplate
import org.koin.compose.koinInject

@Composable
fun BetaHubOnboardingCompletedScreen(
    programId: String,
    programName: String,
    completedFlow: BetaFlow,
    analytics: BetaHubAnalytics = koinInject(),
    onCloseIconClick: () -> Unit,
    onPrimaryOnClick: () -> Unit,
    onError: () -> Unit
) {
    // With the constant Unit key, the view event fires once per entry into composition, not on
    // every recomposition; leaving and re-entering the screen logs it again.
    LaunchedEffect(key1 = Unit) {
        analytics.logBetaOnBoardingCompleteScreenViewed(
            programId = programId,
            programName = programName
        )
    }
    when (completedFlow) {
        is BetaFlow.Contentful -> {
            // Contentful gives no error path here, so onError is only wired up in the Url branch.
            ContentfulComposableScreen(
                startingId = completedFlow.entryId.value,
                onNavigationAction = { navigation ->
                    when (navigation) {
                        is ContentfulNavigation.Finish -> {
                            // Only a finish from the primary button counts as done; finishes from
                            // any other source are ignored and call no callback.
                            when (navigation.source) {
                                ContentfulNavigation.Finish.Source.PrimaryButton -> {
                                    // Logging happens before the callback, so the event is
                                    // recorded even if the callback navigates away at once.
                                    analytics.logBetaOnBoardingCompleteScreenDoneClicked(
                                        programId = programId,
                                        programName = programName
                                    )
                                    onPrimaryOnClick.invoke()
                                }

                                else -> Unit
                            }
                        }

                        is ContentfulNavigation.Close -> {
                            // Any navigation other than Finish or Close falls through and does
                            // nothing.
                            analytics.logBetaOnBoardingCompleteScreenCloseClicked(
                                programId = programId,
                                programName = programName
                            )
                            onCloseIconClick.invoke()
                        }
                        else -> {}
                    }
                }
            )
        }

        is BetaFlow.Url -> {
            // Mirrors the Contentful branch: the close icon and the primary button log the same
            // events, and load errors go straight to onError without logging.
            BetaHubWebViewScreenTemplate(
                url = completedFlow.url,
                onCloseIconClick = {
                    analytics.logBetaOnBoardingCompleteScreenCloseClicked(
                        programId = programId,
                        programName = programName
                    )
                    onCloseIconClick.invoke()
                },
                buttons = {
                    Button(
                        text = stringResource(id = R.string.beta_hub_onboarding_completed_primary),
                        onClick = {
                            analytics.logBetaOnBoardingCompleteScreenDoneClicked(
                                programId = programId,
                                programName = programName
                            )
                            onPrimaryOnClick.invoke()
                        }
                    )
                },
                onError = onError
            )
        }
    }
}
