/*
 * Shows the education screen for an enrolled beta, choosing a Contentful-driven screen or a web
 * view by the kind of BetaFlow given. Both branches send close and primary actions to the same
 * caller callbacks, so the caller decides what happens next in either case.
 */
package com.normetra.mobile.features.beta_hub.enrolled_beta

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.features.beta_hub.common.BetaFlow
import com.normetra.mobile.features.beta_hub.common.BetaHubWebViewScreenTemplate

@Composable
fun BetaHubEnrolledEducationScreen(
    enrolledFlow: BetaFlow,
    onCloseIconClick: () -> Unit,
    onError: () -> Unit,
    onPrimaryOnClick: () -> Unit
) {
    // onError is passed only to the web view branch; the Contentful branch has no path to report
    // an error to the caller.
    when(enrolledFlow) {
        is BetaFlow.Contentful -> {
            // remember, keyed on both callbacks, keeps one navigation lambda across recompositions
            // until either callback changes; navigation kinds other than Close and Finish are
            // ignored.
            ContentfulComposableScreen(
                startingId = enrolledFlow.entryId.value,
                onNavigationAction = remember(onCloseIconClick, onPrimaryOnClick) {
                    { navigation: ContentfulNavigation ->
                        when (navigation) {
                            is ContentfulNavigation.Close -> onCloseIconClick()
                            is ContentfulNavigation.Finish -> onPrimaryOnClick()
                            else -> {}
                        }
                    }
                }
            )
        }
        is BetaFlow.Url -> {
            // The single Okay button calls the same primary callback that a Contentful Finish
            // triggers.
            BetaHubWebViewScreenTemplate(
                url = enrolledFlow.url,
                onCloseIconClick = onCloseIconClick,
                buttons = {
                    Button(
                        text = stringResource(R.string.okay),
                        onClick = onPrimaryOnClick
                    )
                },
                onError = onError
            )
        }
    }
}
