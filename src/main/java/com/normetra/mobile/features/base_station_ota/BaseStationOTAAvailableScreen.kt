/*
 * Shows the base station over-the-air update offer. The stateful entry point asks the view model
 * to load once, collects its UI state in a lifecycle-aware way, and shows either a spinner, the
 * offer content, or hands off to a caller callback when no update exists. The offer layout is
 * shared with a stateless variant that takes its resources directly, which the preview uses. The
 * start button only forwards to the caller's onClick.
 */
package com.normetra.mobile.features.base_station_ota

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.features.base_station_ota.resources.OTAAvailableResources
import com.normetra.mobile.R
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun BaseStationOTAAvailableScreen(
    modifier: Modifier = Modifier,
    viewModel: BaseStationOTAAvailableViewModel = koinViewModel(),
    onClick: () -> Unit,
    onOtaNotAvailable: () -> Unit,
) {

    // Load once when the screen enters composition
    LaunchedEffect(Unit) { viewModel.load() }

    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The when covers all three UI states; for OtaNotAvailable nothing is drawn and
    // onOtaNotAvailable is called directly from composition.
    when (state) {
        OTAAvailableUiState.Loading         -> LoadingState(modifier)
        is OTAAvailableUiState.OtaAvailable -> OtaAvailableState(modifier, (state as OTAAvailableUiState.OtaAvailable).resources, onClick)
        OTAAvailableUiState.OtaNotAvailable -> onOtaNotAvailable()
    }
}

/**
 * Needs no view model or loading, so callers that already hold the resources, such as the preview,
 * can render the offer directly.
 */
@Composable
fun BaseStationOTAAvailableLoadedScreen(modifier: Modifier = Modifier, resources: OTAAvailableResources, onClick: () -> Unit) {
    OtaAvailableState(modifier, resources, onClick)
}

@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(SsTheme.colors.bgPage),
        contentAlignment = Alignment.Center
    ) {
        // The spinner is centred inside a box drawn on the page background, using the caller's
        // modifier for its size.
        CircularProgressIndicator(color = SsTheme.colors.shapeInfo)
    }
}

@Composable
private fun OtaAvailableState(
    modifier: Modifier = Modifier,
    resources: OTAAvailableResources,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.background(SsTheme.colors.bgPage),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null headline is shown as an empty string rather than being omitted.
        PageHeadline(
            label = charSequenceResource(R.string.base_station_ota_label),
            headline = resources.headline ?: "",
            supportingText = resources.body,
        )
        // weight(1f) gives this box all the height left after the headline and button group, which
        // keeps the button pinned to the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // fillMaxSize(0.6666667f) sizes the illustration to two thirds of the box's width and
            // height, centred.
            Image(
                painter = painterResource(id = R.drawable.il_base_otaupdate),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(0.6666667f),
            )
        }
        ButtonGroup(modifier = Modifier.fillMaxWidth()) {
            Button(charSequenceResource(R.string.base_station_ota_start_button), onClick = onClick)
        }
    }
}

@Preview
@Composable
fun BaseStationOTAAvailableScreenPreview() {
    SsTheme {
        BaseStationOTAAvailableLoadedScreen(
            resources = OTAAvailableResources(
                headline = "Your new Base Station is amazing",
                body = "A new update is available to enhance your experience with Alarm ProÂ®",
            ),
            onClick = {},
        )
    }
}
