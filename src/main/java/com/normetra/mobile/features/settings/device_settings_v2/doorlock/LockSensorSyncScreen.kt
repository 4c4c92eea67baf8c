/*
 * Shows a page that asks the user to sync a sensor with the base station, driven by the view
 * model's UI state. The stateful composable collects that state, turns each one-shot event into a
 * navigation callback and then passes the event back to the view model. The stateless composable
 * draws the headline, the sensor image and a pairing button that calls setScanMode, and shows a
 * loading dialog while pairing is underway. The previews supply fixed content whose format
 * placeholders the stateless layout fills in.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LockSensorSyncScreen(
    viewModel: LockSensorSyncViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onBaseStationReady: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least started, so state changes while in the
    // background are picked up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val state = uiState.events

    // The effect is keyed on the events list, so it restarts whenever that list changes. Each run
    // handles only the first event, so one event leads to one navigation call before it is handed
    // to handleEvent.
    LaunchedEffect(state) {
        uiState.events.firstOrNull()?.let { event ->
            when(event) {
                // Success moves forward to the next step, and failure leaves the screen the same
                // way the back button does.
                LockSensorSyncEvent.ParingModeSuccess -> onBaseStationReady()
                LockSensorSyncEvent.ParingModeFailure -> onBackPressed()
            }
            viewModel.handleEvent(event)
        }
    }

    LockSensorSyncScreen(
        state = uiState,
        onBackPressed = onBackPressed,
        onPairBaseStation = viewModel::setScanMode,
    )
}

@Composable
private fun LockSensorSyncScreen(
    state: LockSensorSyncUiState,
    onBackPressed: () -> Unit,
    onPairBaseStation: () -> Unit,
) {
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onBackPressed,
                onCloseIconClick = onBackPressed,
            )
        },
    ) { contentPadding ->
        Column(modifier = Modifier
            .padding(contentPadding)
            .fillMaxSize()) {
            // When pageContent is null, the column stays empty but the loading dialog can still
            // appear. The headline format takes two arguments in order, type name then sensor
            // name: "Sync your %s with %s" with "PIN pad" and "Front door" gives "Sync your PIN
            // pad with Front door".
            state.pageContent?.let { pageContent ->
                PageHeadline(
                    label = pageContent.label.getValue(),
                    headline = String.format(pageContent.headline.getValue().toString(), pageContent.sensorTypeName.getValue(), pageContent.sensorName),
                    supportingText = pageContent.body.getValue(),
                )
                // weight(1f) lets the image area fill all the height left between the headline and
                // the button group.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null sensorImage gives AsyncImage a null model. The null
                    // contentDescription marks the image as decorative for accessibility.
                    AsyncImage(model = pageContent.sensorImage?.value, contentDescription = null, modifier = Modifier)
                }
                ButtonGroup {
                    // The button text fills one placeholder with the type name, so "Pair %s"
                    // becomes "Pair Entry sensor".
                    Button(
                        text = String.format(pageContent.primaryButtonText.getValue().toString(), pageContent.sensorTypeName.getValue()),
                        onClick = onPairBaseStation,
                    )
                }
            }
        }
    }

    // The dialog is drawn outside the Scaffold, so it covers the whole page while isPairing is
    // true.
    if (state.isPairing) {
        LoadingDialog(
            text = stringResource(id = R.string.lock_sync_preparing_base_station)
        )
    }
}
@Preview
@Composable
private fun LockEntrySensorSyncScreenPreview() {
    SsTheme {
        LockSensorSyncScreen(
            state = previewState("Entry sensor"),
            onBackPressed = {},
            onPairBaseStation = {},
        )
    }
}

@Preview
@Composable
private fun LockPinPadSensorSyncScreenPreview() {
    SsTheme {
        LockSensorSyncScreen(
            state = previewState("PIN pad"),
            onBackPressed = {},
            onPairBaseStation = {},
        )
    }
}

/**
 * The headline and button strings here keep their %s placeholders, so the previews exercise the
 * same formatting as live content.
 */
private fun previewState(sensorTypeName: String) = LockSensorSyncUiState(
    pageContent = LockSensorSyncPageContent(
        label = CharSequenceHolder.Value("Smart lock"),
        headline = CharSequenceHolder.Value("Sync your %s with %s"),
        body = CharSequenceHolder.Value("Put the base station in pairing mode first."),
        primaryButtonText = CharSequenceHolder.Value("Pair %s"),
        sensorTypeName = CharSequenceHolder.Value(sensorTypeName),
        sensorName = "Front door",
        sensorImage = null,
    ),
)
