/*
 * Shows a Compose screen for provisioning a base station's Wi-Fi, reading
 * BaseStationWiFiProvisionUiState from the view model as lifecycle-aware state and drawing it
 * through a stateless ScreenContent. Button taps go back into the view model (accept, choose a
 * different network), while the back and close callbacks go straight to the caller. Provisioning
 * outcomes arrive as a list of UI events inside the state. The screen handles the first event,
 * passes the result to onComplete and then reports it handled to the view model. A loading dialog
 * covers the content while isProcessing is set.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.bs_wifi_provision

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.core.models.CharSequenceHolder
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.feature.camera_ble_onboarding.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * Passed to onClose so the caller can tell which screen the close came from.
 */
private const val SCREEN_NAME_BS_WIFI_CREDS = "BS_WiFi_Creds"

@Composable
internal fun BaseStationWiFiProvisionScreen(
    modifier: Modifier = Modifier,
    viewModel: BaseStationWiFiProvisionViewModel = koinViewModel(),
    onBack: () -> Unit,
    onClose: (screenName: String) -> Unit,
    onComplete: (wiFiName: String, wiFiPassword: String?) -> Unit,
    onDecline: () -> Unit,
) {
    // Keyed on the view model, so onViewed runs when this view model first enters composition, not
    // on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onViewed()
    }
    val state: BaseStationWiFiProvisionUiState by viewModel.uiState.collectAsStateWithLifecycle()
    ScreenContent(
        modifier = modifier,
        state = state,
        onBack = onBack,
        onClose = { onClose(SCREEN_NAME_BS_WIFI_CREDS) },
        onAccept = { viewModel.onAccept() },
        onDecline = {
            viewModel.onChooseDifferentNetwork()
            onDecline()
        }
    )
    // Drawn after ScreenContent so the dialog sits on top of it while isProcessing is true.
    if (state.isProcessing)
        ProcessingDialog()
    // Handle the oldest pending UI event, then mark it as consumed
    LaunchedEffect(state.uiEvents) {
        // Because the effect is keyed on uiEvents, it runs again each time that list changes. An
        // empty list does nothing.
        state.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                is BaseStationWiFiProvisionUiEvent.ProvisionSuccess -> {
                    onComplete(event.wiFiName, event.password)
                }
                is BaseStationWiFiProvisionUiEvent.ProvisionFailed -> {
                    // A failed provision still completes the flow, passing the network name with a
                    // null password.
                    onComplete(event.wiFiName, null)
                }
            }
            viewModel.onUiEventHandled(event)
        }
    }
}

@Composable
private fun ScreenContent(
    modifier: Modifier = Modifier,
    state: BaseStationWiFiProvisionUiState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
) {
    Box(modifier = modifier) {
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onBack,
                    onCloseIconClick = onClose,
                )
            },
            containerColor = SsTheme.colors.bgPage,
        ) { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
            ) {
                PageHeadline(
                    headline = state.headline.getValue(),
                    supportingText = state.body.getValue(),
                    label = state.label.getValue(),
                )
                // With weight(1f), this box takes the height left between the headline and the
                // buttons, and the illustration is centred in that space.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    // When illustration is null, the space stays empty and the buttons remain at
                    // the bottom.
                    state.illustration?.let { illustration ->
                        AsyncImage(
                            model = illustration.value,
                            contentDescription = null,
                            imageLoader = illustration.loader ?: SingletonImageLoader.get(LocalContext.current),
                            modifier = Modifier
                                .fillMaxSize(2f / 3f)
                        )
                    }
                }
                // Accept is the primary button and decline is the tertiary one. Each one only
                // forwards to the lambda it is given.
                ButtonGroup {
                    Button(
                        text = charSequenceResource(R.string.base_station_wifi_provision_primary),
                        onClick = onAccept,
                        hierarchy = Button.Hierarchy.Primary,
                    )
                    Button(
                        text = charSequenceResource(R.string.base_station_wifi_provision_tertiary),
                        onClick = onDecline,
                        hierarchy = Button.Hierarchy.Tertiary,
                    )
                }
            }
        }
    }
}

@Composable
private fun ProcessingDialog() {
    // The message comes from a string resource so it follows the device locale.
    val message: String = stringResource(R.string.base_station_wifi_provision_dialog)
    LoadingDialog(message)
}

/**
 * Calls ScreenContent directly with fixed text and no illustration, so the preview needs no view
 * model, Koin or image loading.
 */
@Composable
@Preview
private fun BaseStationWiFiProvisionScreenPreview() {
    SsTheme {
        ScreenContent(
            modifier = Modifier,
            state = BaseStationWiFiProvisionUiState(
                headline = CharSequenceHolder.Value("Step 1 of 2"),
                body = CharSequenceHolder.Value("Select your Wi-Fi network and enter your Wi-Fi password to connect your camera to the internet."),
                label = CharSequenceHolder.Value("Connecting Camera to Wi-Fi"),
                illustration = null,
            ),
            onBack = {},
            onClose = {},
            onAccept = {},
            onDecline = {}
        )
    }
}
