/*
 * Shows a practice-mode landing page built from view-model state. The screen collects the view
 * model's UI state, and once it is non-null, resolves its title and body ids through
 * contentfulString. It then hands those texts, the image resource and the click callback to a
 * stateless content composable. That composable places the image, headline and body in the
 * template's main slot and a "learn more" button in its anchored slot.
 */
package com.normetra.mobile.features.system_usage_tips

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PracticeModeLandingScreen(
    viewModel: PracticeModeLandingViewModel = koinViewModel(),
    onPrimaryButtonClick: () -> Unit
) {
    // Collection follows the lifecycle, so updates are only received while the screen's lifecycle
    // is at least started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // While the state is null, the full-size box stays empty; nothing is drawn until the view
        // model emits a value.
        state?.let {
            PracticeModeLandingContent(
                contentfulString(id = it.titleId),
                contentfulString(id = it.bodyId),
                it.image,
                onPrimaryButtonClick
            )
        }
    }
}

/**
 * Takes already-resolved text and a drawable resource id, so it needs no view model or Contentful
 * lookup.
 */
@Composable
fun PracticeModeLandingContent(
    title: CharSequence,
    body: CharSequence,
    image: Int,
    onPrimaryButtonClick: () -> Unit
) {
    // The button goes in anchoredContent, apart from the main content, and reuses the caller's
    // callback unchanged. The image passes null as its content description, so accessibility
    // services treat it as decorative.
    PageTemplateLayout(
        modifier = Modifier.background(SsTheme.colors.bgPage),
        content = {
            Image(
                painterResource(image),
                null,
                modifier = Modifier
                    .padding(top = SsTheme.spacing.m)
                    .align(Alignment.CenterHorizontally)
            )
            HeadlineLargeText(
                title,
                modifier = Modifier.padding(vertical = SsTheme.spacing.s),
            )
            BodyLargeText(body)
        },
        anchoredContent = { Button(stringResource(id = R.string.learn_more), onPrimaryButtonClick) }
    )
}

@Preview
@Composable
private fun PracticeModeLandingScreenPreview() {
    SsTheme {
    }
}
