/*
 * Shows the screen offered after a Bluetooth connection retry fails, with a header, an image and
 * two buttons: retry, or connect manually. The stateful overload reads state from the view model
 * and routes the manual option through a pre-activation safety check. The check's outcome comes
 * back as one-shot events in the UI state, which are handled and then consumed. The stateless
 * overload only draws the given state and is reused by the previews.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point. The caller's onSecondaryClicked is not called straight from the button; it
 * runs only after the safety check reports back through an event.
 */
@Composable
fun BLEConnectionRetryFailureScreen(
    modifier: Modifier = Modifier,
    baseStationSerial: String? = null,
    viewModel: BLEConnectionRetryFailureViewModel = koinViewModel(),
    onPrimaryClicked: () -> Unit,
    onSecondaryClicked: () -> Unit,
    onPreActivationCheckSuccess: (hasPendingPreactivation: Boolean) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so events arriving in the background
    // are handled when the screen returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Handle the oldest pending event, then mark it as consumed
    LaunchedEffect(uiState.events) {
        // Only one event is handled per run. Consuming it changes the list, which is the effect's
        // key, so the effect restarts and takes the next event until the list is empty.
        uiState.events.firstOrNull()?.let { event ->
            when (event) {
                is BleConnectionRetryFailureUiEvent.PreActivationCheckSuccess -> {
                    // On success the pending-preactivation flag goes out before
                    // onSecondaryClicked, so the caller has the flag before it moves on.
                    onPreActivationCheckSuccess(event.hasPendingPreactivation)
                    onSecondaryClicked()
                }

                // A failed check still continues to the manual path, just without the flag.
                BleConnectionRetryFailureUiEvent.PreActivationCheckFailure -> {
                    onSecondaryClicked()
                }
            }
            // If the event were not consumed here, it would stay at the head of the list. Any
            // later change to the list would then run the same callbacks again.
            viewModel.consumeEvent(event)
        }
    }

    // The secondary button triggers the safety check with the optional serial, rather than the
    // caller's callback. A null serial is passed on unchanged.
    BLEConnectionRetryFailureScreen(
        modifier = modifier,
        uiState = uiState,
        onPrimaryClicked = { onPrimaryClicked() },
        onSecondaryClicked = {
            viewModel.preActivationSafetyCheck(baseStationSerial)
        },
    )
}

/**
 * Stateless overload with no-op defaults, so previews can render it without a view model.
 */
@Composable
fun BLEConnectionRetryFailureScreen(
    modifier: Modifier = Modifier,
    uiState: BleConnectionRetryFailureUiState,
    onPrimaryClicked: () -> Unit = {},
    onSecondaryClicked: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .background(SsTheme.colors.bgPage)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageHeadline(
            headline = uiState.headLine.getValue(),
            supportingText = uiState.supportingText.getValue(),
            label = uiState.label.getValue(),
        )

        // This spacer and the one below have equal weight, so they share leftover height evenly
        // and keep the image midway between header and buttons.
        Spacer(Modifier.weight(1f))

        val imageModifier = Modifier
            .align(Alignment.CenterHorizontally)
            .fillMaxSize(2f / 3f)
        // A loader carried in the state wins; otherwise the app-wide Coil singleton is used.
        val imageLoader = uiState.image.loader ?: SingletonImageLoader.get(LocalContext.current)
        AsyncImage(
            model = uiState.image.value,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = imageModifier,
        )

        Spacer(Modifier.weight(1f))

        ButtonGroup {
            Button(
                text = CharSequenceHolder.Resource(R.string.retry).getValue(),
                onClick = onPrimaryClicked,
            )
            Button(
                text = CharSequenceHolder.Resource(R.string.connect_manually).getValue(),
                onClick = onSecondaryClicked,
                hierarchy = Button.Hierarchy.Tertiary,
            )
        }
    }
    // Placed after the Column, so the dialog is drawn on top of the screen.
    if (uiState.isLoading) {
        LoadingDialog()
    }
}

/**
 * Idle-state preview.
 */
@Preview
@Composable
private fun BLEConnectionRetryFailurePreview() {
    SsTheme {
        BLEConnectionRetryFailureScreen(
            uiState = BleConnectionRetryFailureUiState(
                label = CharSequenceHolder.Resource(R.string.step_3_of_4),
                headLine = CharSequenceHolder.Resource(R.string.connect_manually),
                supportingText = CharSequenceHolder.Resource(R.string.connect_manually_description),
                image = ImageResource(
                    value = "https://cdn.example/ikon/active_wifi_base.png",
                ),
            ),
        )
    }
}

/**
 * Same state as the idle preview but with isLoading set, to show the dialog overlay.
 */
@Preview
@Composable
private fun BLEConnectionRetryFailureLoadingPreview() {
    SsTheme {
        BLEConnectionRetryFailureScreen(
            uiState = BleConnectionRetryFailureUiState(
                label = CharSequenceHolder.Resource(R.string.step_3_of_4),
                headLine = CharSequenceHolder.Resource(R.string.connect_manually),
                supportingText = CharSequenceHolder.Resource(R.string.connect_manually_description),
                image = ImageResource(
                    value = "https://cdn.example/ikon/active_wifi_base.png",
                ),
                isLoading = true,
            ),
        )
    }
}
