/*
 * Shows the chime-update step of camera onboarding. The public composable collects the view
 * model's UiState, starts the view model, and passes each Continue event to the caller. It then
 * hands plain state and callbacks to a private stateless overload. That overload draws a spinner
 * with an image while loading, or an image with a retry button otherwise. It also reports which of
 * the two views it drew into remembered state, so a close click can tell the caller which screen
 * was showing. System back presses do nothing here, and two previews render each branch.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.settings.chime

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.IllustrationLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutScaffold
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ThemePreviews
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.feature.camera_ble_onboarding.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * Screen names that the content reports upward and that reach onClose: the error name for the
 * non-loading branch, the loading name for the spinner branch.
 */
private const val SCREEN_NAME_ERROR = "WiFi_Failure"
private const val SCREEN_NAME_LOADING = "Connecting_Camera"

@Composable
internal fun OnboardingChimeUpdateScreen(
    modifier: Modifier = Modifier,
    viewModel: OnboardingChimeUpdateViewModel = koinViewModel(),
    label: CharSequenceHolder,
    onClose: (screenName: String) -> Unit,
    onContinue: () -> Unit,
) {
    // Collects the state flow while the lifecycle is at least STARTED, so collection pauses while
    // the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered across recompositions and overwritten by the content's branch. onClose therefore
    // receives the name of whichever branch composed most recently.
    var screenName: String by remember { mutableStateOf(value = "") }

    // Keyed on the view model instance, so start() runs once per instance rather than on every
    // recomposition, and runs again only if a different instance is supplied.
    LaunchedEffect(key1 = viewModel) { viewModel.start() }

    // Restarts each time the event list changes and handles only its first entry. onContinue runs
    // before the event is reported as handled, and any later list value restarts the effect to
    // pick up the next first entry.
    LaunchedEffect(key1 = uiState.uiEvents) {
        when (val event = uiState.uiEvents.firstOrNull()) {
            UiEvent.Continue -> {
                onContinue()
                viewModel.onUiEventHandled(event = event)
            }

            null -> Unit
        }
    }

    // The caller's modifier goes on this outer Box, so the Scaffold itself always fills whatever
    // space the Box is given.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The Scaffold's padding is passed down to the content, which keeps the headline from
        // being drawn under the close-icon toolbar.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                PageTemplateLayoutToolbar(
                    hasCloseIcon = true,
                    onCloseIconClick = { onClose(screenName) },
                )
            },
            containerColor = SsTheme.colors.bgPage,
        ) { paddingValues ->
            OnboardingChimeUpdateScreen(
                modifier = Modifier.padding(paddingValues),
                uiState = uiState,
                label = label,
                onRetry = { viewModel.retry() },
                onScreenNameUpdated = { name -> screenName = name },
            )
        }
    }

    // Swallow system back presses on this screen.
    BackHandler {}
}

/**
 * Takes no view model, only state and callbacks, which lets the previews below render it directly.
 */
@Composable
private fun OnboardingChimeUpdateScreen(
    modifier: Modifier = Modifier,
    uiState: UiState,
    label: CharSequenceHolder,
    onRetry: () -> Unit,
    onScreenNameUpdated: (String) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPage),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // supportingText is optional, so a null holder passes null to the headline instead of
        // text.
        PageHeadline(
            label = label.value,
            headline = uiState.headline.value,
            supportingText = uiState.supportingText?.value,
        )

        // isLoading alone picks between the two layouts. Any false value shows the error image and
        // the retry button.
        if (uiState.isLoading) {
            // Runs as part of composition, so the loading name is reported again on every
            // recomposition of this branch.
            onScreenNameUpdated(SCREEN_NAME_LOADING)
            // Weight 1f lets the image area take all column height left below the headline.
            Box(
                modifier = Modifier
                    .weight(weight = 1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                IllustrationLoadingSpinner(running = true) {
                    AsyncImage(
                        modifier = Modifier.fillMaxSize(),
                        model = uiState.image?.value,
                        imageLoader = uiState.image?.loader ?: SingletonImageLoader.get(context = LocalContext.current),
                        contentDescription = null,
                    )
                }
            }
        } else {
            onScreenNameUpdated(SCREEN_NAME_ERROR)
            Box(
                modifier = Modifier
                    .weight(weight = 1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // fraction 2f / 3f sizes the image to two thirds of the centred box's width and
                // height, leaving margin around it.
                AsyncImage(
                    modifier = Modifier
                        .fillMaxSize(fraction = 2f / 3f),
                    model = uiState.image?.value,
                    imageLoader = uiState.image?.loader ?: SingletonImageLoader.get(context = LocalContext.current),
                    contentDescription = null,
                )
            }

            // The retry button exists only in this branch. In the public screen its click calls
            // viewModel.retry().
            ButtonGroup {
                Button(
                    text = stringResource(R.string.retry),
                    onClick = onRetry,
                )
            }
        }
    }
}

/**
 * Leaves isLoading at UiState's default value, while the error preview sets it to false
 * explicitly. image is null, so the fallback loader is used.
 */
@ThemePreviews
@Composable
private fun PreviewOnboardingChimeLoadingScreen() {
    SsTheme {
        // Previews wrap the content in PageTemplateLayoutScaffold with a no-op close action
        // instead of the Material Scaffold used at runtime.
        PageTemplateLayoutScaffold(modifier = Modifier, topBar = { PageTemplateLayoutToolbar(onCloseIconClick = {}) }) {
            OnboardingChimeUpdateScreen(
                uiState = UiState(
                    headline = CharSequenceHolder.Resource(
                        com.normetra.mobile.feature.camera_ble_onboarding.R.string.chime_update_loading_title,
                    ),
                    supportingText = CharSequenceHolder.Resource(
                        com.normetra.mobile.feature.camera_ble_onboarding.R.string.camera_connect_wifi_connecting,
                    ),
                    image = null,
                ),
                label = CharSequenceHolder.Resource(
                    com.normetra.mobile.feature.camera_ble_onboarding.R.string.camera_chime_subscription_title,
                ),
                onRetry = {},
                onScreenNameUpdated = {},
            )
        }
    }
}

/**
 * Sets isLoading to false to force the error branch, with generic error texts and the same label
 * as the loading preview.
 */
@ThemePreviews
@Composable
private fun PreviewOnboardingChimeUpdateErrorScreen() {
    SsTheme {
        PageTemplateLayoutScaffold(modifier = Modifier, topBar = { PageTemplateLayoutToolbar(onCloseIconClick = {}) }) {
            OnboardingChimeUpdateScreen(
                uiState = UiState(
                    isLoading = false,
                    headline = CharSequenceHolder.Resource(
                        com.normetra.mobile.feature.camera_ble_onboarding.R.string.camera_update_generic_error_head,
                    ),
                    supportingText = CharSequenceHolder.Resource(
                        com.normetra.mobile.feature.camera_ble_onboarding.R.string.camera_update_generic_error_description,
                    ),
                    image = null,
                ),
                label = CharSequenceHolder.Resource(
                    com.normetra.mobile.feature.camera_ble_onboarding.R.string.camera_chime_subscription_title,
                ),
                onRetry = {},
                onScreenNameUpdated = {},
            )
        }
    }
}
