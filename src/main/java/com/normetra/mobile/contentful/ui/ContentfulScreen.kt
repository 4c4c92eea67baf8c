/*
 * Shows a content screen chosen by id. The first overload wraps the second in ContentfulHost with
 * the given host and input. The second gets a view model from Koin keyed by screenId, starts
 * loading once, and switches on the collected UI state. A loaded screen is drawn by its concrete
 * model type. Unknown model types and load errors share one error page. NotFound hands control
 * straight to the host's primary action. Analytics and the image loader come from the current Koin
 * scope and are remembered per scope.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.ImageLoader
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.R
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.contentful.model.ContentfulCarouselScreen
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.model.ContentfulInstallScreen
import com.normetra.mobile.contentful.model.ContentfulLottieAsset
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ContentfulScreen(
    host: ContentfulHost,
    screenId: String,
    modifier: Modifier = Modifier,
    input: ContentfulInput = ContentfulInput(),
) {
    // The inner overload reads LocalContentfulInstallScreenHost, so this overload runs it inside
    // ContentfulHost with the given host and input.
    ContentfulHost(host, input) {
        ContentfulScreen(screenId, modifier)
    }
}

/**
 * The default view model is resolved from Koin with screenId passed as its parameter.
 */
@Composable
fun ContentfulScreen(
    screenId: String,
    modifier: Modifier = Modifier,
    viewModel: ContentfulViewModel = koinViewModel { parametersOf(screenId) },
) {
    val host = LocalContentfulInstallScreenHost.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the scope, so the lookup runs again only when the Koin scope changes, not on every
    // recomposition.
    val analytics = currentKoinScope().run {
        remember(this) { get<SSContentfulAnalytics>() }
    }
    val imageLoader = currentKoinScope().run {
        // CONTENTFUL_IMAGE_LOADER is a constant, so in practice only a scope change triggers a new
        // lookup.
        remember(key1 = this, key2 = CONTENTFUL_IMAGE_LOADER) {
            get<ImageLoader>(CONTENTFUL_IMAGE_LOADER)
        }
    }

    // The Unit key starts loading once when the screen enters composition. Later loads happen only
    // through the error page's refresh.
    LaunchedEffect(Unit) {
        viewModel.load()
    }

    when (val state = uiState) {
        ContentfulUiState.Loading ->
            LoadingScreen(modifier)

        is ContentfulUiState.Loaded -> {
            // This runs on every recomposition of a Loaded state. A null name is written as an
            // empty string.
            host.screenName = state.screen.name.orEmpty()
            when (val screen = state.screen) {
                is ContentfulInstallScreen ->
                    ContentfulInstallScreen(screen, modifier, analytics)
                is ContentfulHelpSheet ->
                    ContentfulHelpSheet(modifier, screen, analytics, imageLoader) {
                        // Closing the help sheet is routed to the host's primary action with no
                        // extra argument.
                        host.onAction(Button.Hierarchy.Primary, null)
                    }
                is ContentfulCarouselScreen ->
                    ContentfulCarouselScreen(screen, modifier)
                is ContentfulLottieAsset ->
                    ContentfulLottieAsset(screen, modifier)
                else -> ErrorScreen(
                    onRefresh = { viewModel.load() },
                    onPrimaryAction = { host.onAction(Button.Hierarchy.Primary, null) },
                )
            }
        }

        is ContentfulUiState.LoadError ->
            ErrorScreen(
                onRefresh = { viewModel.load() },
                onPrimaryAction = { host.onAction(Button.Hierarchy.Primary, null) },
            )

        // The action is called from composition itself, not from a click, so it runs each time
        // this branch composes. No UI is drawn.
        ContentfulUiState.NotFound -> {
            host.onAction(Button.Hierarchy.Primary, null)
        }
    }
}

// region Private Components

@Composable
private fun LoadingScreen(
    modifier: Modifier = Modifier,
) {
    // Fills the page with the theme's page background and centers the spinner.
    Box(
        modifier = modifier
            .background(SsTheme.colors.bgPage)
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        AppLoadingSpinner()
    }
}

@Composable
private fun ErrorScreen(
    onRefresh: () -> Unit,
    onPrimaryAction: () -> Unit,
) {
    // The strings are resolved here in composable scope, so the builder lambdas below only return
    // them.
    val headlineText = stringResource(R.string.contentful_load_error_headline)
    val bodyText = stringResource(R.string.contentful_load_error_body)
    val primaryLabel = stringResource(R.string.contentful_load_error_primary_button_label)
    val secondaryLabel = stringResource(R.string.contentful_load_error_secondary_button_label)

    PageTemplateBuilder {
        headline { headlineText }
        body { bodyText }

        // The primary button defers to the host. The secondary button retries through onRefresh,
        // which calls load again.
        actionButtons {
            primaryActionButton(
                text = primaryLabel,
                onClick = onPrimaryAction,
            )
            secondaryActionButton(
                secondaryLabel,
                onRefresh,
            )
        }
    }
}

// endregion
