/*
 * Renders the Bluetooth camera scan step of onboarding. The public composable collects the view
 * model's UI state and hands it to a stateless content composable inside a scaffold whose toolbar
 * reports back and close. The content shows a headline and then one of two views. If no devices
 * have been scanned, it shows a spinner and a help button that appears later. Otherwise it shows a
 * list of devices, and tapping a row passes that device's identifier upward. A long press on the
 * headline sets a local flag that opens a dialog for the voltage error bypass preference, which is
 * written to the view model's prefs only when the user presses Submit.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.scan

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ColumnWithDividers
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.input_dialog.RadioItemGroupGroupInputDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.descriptionAndIcon
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.feature.camera_ble_onboarding.R
import kotlinx.coroutines.delay
import org.koin.compose.viewmodel.koinViewModel
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@Composable
fun CameraBleScanScreen(
    modifier: Modifier = Modifier,
    viewModel: CameraBleScanViewModel = koinViewModel(),
    onBack: () -> Unit,
    onClose: (String) -> Unit,
    onDeviceSelected: (String) -> Unit,
    onNeedHelp: () -> Unit,
) {
    // The state is collected only while the lifecycle is at least started, and each new emission
    // recomposes the screen with the latest scan results and label.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Because this flag uses remember and not rememberSaveable, an open bypass dialog is not
    // restored after the activity is recreated.
    var showVoltageBypass by remember { mutableStateOf(false) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The close action always reports the fixed screen name constant, while back carries no
        // argument. The scaffold's padding values are passed down so the content does not sit
        // under the toolbar.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                PageTemplateLayoutToolbar(
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onBack,
                    onCloseIconClick = { onClose(SCREEN_NAME_BLE_SCAN) },
                )
            },
            containerColor = SsTheme.colors.bgPage,
        ) { paddingValues ->
            CameraBleScanScreen(
                modifier = Modifier.padding(paddingValues),
                uiState = state,
                onResultSelected = { onDeviceSelected(it.identifier) },
                onNeedHelp = onNeedHelp,
                onShowVoltageErrorPrefs = { showVoltageBypass = true },
            )

            // The dialog is composed inside the scaffold content after the list, so it stays open
            // until its own dismiss or Submit resets the flag.
            if (showVoltageBypass) {
                VoltageErrorBypassDialog(
                    model = viewModel,
                    onDismiss = { showVoltageBypass = false },
                )
            }
        }
    }
}

/**
 * This overload takes plain state and callbacks instead of the view model, so the layout can be
 * composed without dependency injection.
 */
@Composable
internal fun CameraBleScanScreen(
    modifier: Modifier = Modifier,
    uiState: UiState,
    onResultSelected: (ScanResult) -> Unit,
    onNeedHelp: () -> Unit,
    onShowVoltageErrorPrefs: () -> Unit,
) {
    Column(modifier) {
        // The click handler does nothing but must be supplied to combinedClickable. Only the long
        // press has an effect here.
        PageHeadline(
            headline = stringResource(R.string.scan_headline),
            supportingText = stringResource(R.string.scan_supporting_text),
            label = uiState.label.value,
            modifier = Modifier
                .padding(bottom = SsTheme.spacing.m)
                // Long press on the headline opens the voltage error bypass preferences
                .combinedClickable(
                    enabled = true,
                    onClick = { },
                    onLongClick = { onShowVoltageErrorPrefs() },
                )
        )

        // An empty device list always shows the waiting view. It does not separate "still
        // scanning" from "nothing found".
        if (uiState.scannedDevices.isEmpty()) {
            EmptyScanResults(onNeedHelp = onNeedHelp)
        } else {
            ScanResults(
                scanResults = uiState.scannedDevices,
                onResultSelected = onResultSelected
            )
        }
    }
}

@Composable
private fun EmptyScanResults(
    modifier: Modifier = Modifier,
    onNeedHelp: () -> Unit,
) {
    Column(modifier.fillMaxSize()) {
        // weight(1F) lets the spinner box take all the height the column has left, which pushes
        // the help button to the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F),
            contentAlignment = Alignment.Center,
        ) {
            AppLoadingSpinner()
        }

        // The help button appears 15 seconds after the empty view enters composition. If devices
        // appear and the list later empties again, the empty view is composed again and the 15
        // second wait starts over.
        ShowAfterDelay(15.seconds) {
            Button(
                text = charSequenceResource(R.string.scan_need_help),
                onClick = onNeedHelp,
                hierarchy = Button.Hierarchy.Tertiary,
            )
        }
    }
}

@Composable
private fun ShowAfterDelay(
    showAfter: Duration,
    content: @Composable () -> Unit,
) {
    var showContent by remember { mutableStateOf(false) }
    // The Unit key runs this effect once per entry into composition. If the composable leaves
    // before the delay ends, the coroutine is cancelled and the flag is never set.
    LaunchedEffect(Unit) {
        delay(showAfter)
        showContent = true
    }

    // In inspection mode (previews) the content is shown at once, without waiting for the delay.
    if (showContent || LocalInspectionMode.current)
        content()
}

@Composable
private fun ScanResults(
    modifier: Modifier = Modifier,
    scanResults: List<ScanResult>,
    onResultSelected: (ScanResult) -> Unit,
) {
    ColumnWithDividers(
        modifier = modifier,
        divider = { HorizontalDivider() },
    ) {
        Spacer(Modifier) // Margin above first row

        // Rows are drawn in the order the state lists them, one per scan result. Each row's click
        // captures its own result.
        for (result in scanResults) {
            RowComponent(
                onClick = { onResultSelected(result) },
                image = {
                    AsyncImage(
                        model = result.icon?.value,
                        contentDescription = null,
                        modifier = Modifier.size(44.dp)
                    )
                },
                rightDetail = { RowAction(result.signalStrength) },
                title = { RowTitle(result.name) },
            )
        }

        Spacer(Modifier) // Margin below last row
    }
}

@Composable
private fun RowAction(
    strength: CameraConnectionStrength,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // descriptionAndIcon returns a pair: the second element is a drawable resource for the
        // strength icon and the first is the string resource for its label.
        Image(
            painterResource(strength.descriptionAndIcon().second),
            contentDescription = null
        )

        BodySmallBoldText(
            stringResource(strength.descriptionAndIcon().first),
            modifier = Modifier.padding(
                start = SsTheme.spacing.xxs,
                end = SsTheme.spacing.xs
            )
        )

        // The !! assumes ActionIcon always provides a drawable for NAVIGATION.
        Icon(
            painter = painterResource(ActionIcon.getDrawable(ActionIcon.NAVIGATION)!!),
            contentDescription = null,
            modifier = Modifier.padding(start = SsTheme.spacing.xs),
            tint = SsTheme.colors.buttonAction,
        )
    }
}

@Composable
private fun VoltageErrorBypassDialog(
    model: CameraBleScanViewModel,
    onDismiss: () -> Unit,
) {
    // The stored preference is read once, when the dialog enters composition. Radio clicks change
    // only this local copy.
    var bypassEnabled by remember {
        mutableStateOf(model.voltageErrorBypassPrefs.isVoltageErrorBypassEnabled)
    }

    // Dismissing the dialog by any means other than Submit throws away the local selection and
    // leaves the stored preference as it was.
    RadioItemGroupGroupInputDialog(
        headline = "Voltage Error Bypass",
        body = "Choose your voltage error bypass preference",
        radioItems = listOf(
            RadioItem(
                title = "Enabled",
                description = "Allow completion of setup regardless of device voltage errors.",
                selected = bypassEnabled,
                enabled = true,
                onClick = { bypassEnabled = true }
            ),
            RadioItem(
                title = "Disabled",
                description = "Stop setup if device reports voltage errors.",
                selected = !bypassEnabled,
                enabled = true,
                onClick = { bypassEnabled = false }
            )
        ),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                text = "Submit",
                onClick = {
                    model.voltageErrorBypassPrefs.isVoltageErrorBypassEnabled = bypassEnabled
                    onDismiss()
                }
            )
        })
}

@Composable
private fun PreviewCameraBleScanScreen() = SsTheme {
}

@Composable
private fun PreviewCameraBleLoadingScanScreen() = SsTheme {
}

/**
 * This screen identifier is passed to onClose when the close icon is tapped.
 */
private const val SCREEN_NAME_BLE_SCAN = "Scan_List"
