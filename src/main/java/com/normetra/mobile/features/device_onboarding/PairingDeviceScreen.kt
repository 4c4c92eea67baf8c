package com.normetra.mobile.features.device_onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.network.yodaservice.enums.SensorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
* PairingDeviceScreen is a composable function that displays the pairing device screen UI.
*
* @param modifier is a modifier that can be passed to the root composable to customize its layout or appearance.
* @param label is the label of the screen.
* @param pairingDeviceUiState is the pairing device ui state.
* @param onContactUs called when the contact us link in the having trouble panel is tapped.
* @param onShowSheet called when the having trouble panel is opened.
* @param onDeviceTroubleshoot called when the support button is tapped in the device troubleshoot state.
*/
@Composable
fun PairingDeviceScreen(
    modifier: Modifier = Modifier,
    label: String,
    pairingDeviceUiState: PairingDeviceUiState,
    onContactUs: () -> Unit = {},
    onShowSheet: () -> Unit = {},
    onDeviceTroubleshoot: () -> Unit = {},
) {
    // The sheet flag is kept outside the when branches, so it survives recompositions within a
    // state. It is only read in the HavingTroublePanelUiState branch, and moving to
    // DeviceTroubleshootUiState and back keeps whatever value it last held.
    val showBottomSheet = remember { mutableStateOf(false) }
    when (pairingDeviceUiState) {
        is PairingDeviceUiState.HavingTroublePanelUiState -> {
            // With skipPartiallyExpanded set, the sheet opens straight to full height and never
            // rests half open. This suits the scrollable panel body.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // This scope is tied to the composition. If the screen leaves composition, a pending
            // hide() is cancelled along with it.
            val scope = rememberCoroutineScope()
            PairingDeviceContent(
                modifier = modifier,
                label = label,
                pairingDeviceUiState = pairingDeviceUiState,
                onClick = {
                    showBottomSheet.value = true
                    onShowSheet()
                },
            )
            // The panel is composed only while the flag is true. Its removal is driven either by
            // hideSheet after the close animation, or directly by onDismiss when the user swipes
            // the sheet away or taps outside it.
            if (showBottomSheet.value) {
                HavingTroubleBottomPanel(
                    havingTroubleData = pairingDeviceUiState.havingTroubleData,
                    state = sheetState,
                    onContactUs = onContactUs,
                    onClose = {
                        hideSheet(scope, sheetState, showBottomSheet)
                    },
                    onDismiss = {
                        showBottomSheet.value = false
                    },
                )
            }
        }
        is PairingDeviceUiState.DeviceTroubleshootUiState -> {
            // In the troubleshoot state there is no sheet, and the support button hands control to
            // the caller through onDeviceTroubleshoot.
            PairingDeviceContent(
                modifier = modifier,
                label = label,
                pairingDeviceUiState = pairingDeviceUiState,
                onClick = onDeviceTroubleshoot,
            )
        }
    }
}

/**
 * Hides the sheet with its animation before dropping it from composition. The flag is cleared only
 * once the sheet is no longer visible, so the panel is not removed mid-animation. If the hide is
 * interrupted, for example because the user drags the sheet back up, the flag stays true and the
 * panel remains shown.
 */
private fun hideSheet(scope: CoroutineScope, state: SheetState, showBottomSheet: MutableState<Boolean>) {
    // invokeOnCompletion runs whether hide() finishes normally or is cancelled, which is why
    // visibility is checked instead of clearing the flag unconditionally.
    scope.launch { state.hide() }.invokeOnCompletion {
        if (!state.isVisible) {
            showBottomSheet.value = false
        }
    }
}

/**
 * A composable that represents the content of the pairing device screen.
 *
 * @param modifier is a modifier that can be passed to the root composable to customize its layout or appearance.
 * @param label is the label of the screen.
 * @param pairingDeviceUiState is the pairing device ui state.
 * @param onClick called when the support button is tapped.
 */
@Composable
fun PairingDeviceContent(
    modifier: Modifier = Modifier,
    label: String,
    pairingDeviceUiState: PairingDeviceUiState,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // headLine is always a string resource. The body is optional, and when it is null no
        // subheadline is passed.
        PageHeadline(
            headline = pairingDeviceUiState.headLine.run { stringResource(id = this) },
            supportingText = pairingDeviceUiState.body?.run { stringResource(id = this) },
            label = label,
        )
        // weight(1f) makes the image area take all vertical space left between the headline and
        // the button group, so the button stays pinned at the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // When mainIcon is null, AsyncImage gets a null model and nothing is drawn. The image
            // fills two thirds of the centred box and has no content description.
            AsyncImage(
                pairingDeviceUiState.mainIcon?.value,
                null,
                modifier = Modifier.fillMaxSize(0.6666667f),
            )
        }
        ButtonGroup {
            Button(
                text = stringResource(id = pairingDeviceUiState.supportText),
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = onClick,
            )
        }
    }
}

/**
 * A Composable function that displays a need-help message followed by a "Contact us" link.
 *
 * @param onClick called when the contact us link is tapped.
 */
@Composable
fun ContactUsButton(
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        BodyMediumText(text = stringResource(id = R.string.device_pairing_lock_need_help))
        Spacer(modifier = Modifier.width(SsTheme.spacing.xs))
        Link(
            text = stringResource(id = R.string.contact_us),
            onClick = onClick,
        )
    }
}

/**
 * A bottom sheet panel for having trouble.
 *
 * @param havingTroubleData the title, body and list of steps shown in the panel.
 * @param state the state of the bottom sheet.
 * @param onContactUs called when the contact us link is tapped.
 * @param onClose close bottom panel
 * @param onDismiss dismiss bottom panel dialog
 */
@Composable
fun HavingTroubleBottomPanel(
    havingTroubleData: HavingTroubleData,
    state: SheetState,
    onContactUs: () -> Unit,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
) {
    BottomPanel(
        sheetState = state,
        onDismissRequest = onDismiss,
        sheetContent = {
            BottomPanelContent(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                onClose = onClose,
                title = havingTroubleData.havingTroubleTitle?.run { stringResource(id = this) },
                body = havingTroubleData.havingTroubleBody?.run { stringResource(id = this) },
                content = {
                    HavingTroubleContent(
                        havingTroubleData = havingTroubleData,
                    )
                },
                footer = {
                    ButtonGroup(modifier = Modifier.fillMaxWidth()) {
                        // Inside ButtonGroup the text is centred on its own, while the link keeps
                        // the group's default alignment.
                        BodyMediumText(
                            text = stringResource(id = R.string.still_having_trouble),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        )
                        Link(
                            text = stringResource(id = R.string.contact_us),
                            onClick = onContactUs,
                        )
                    }
                },
            )
        },
    )
}

/**
 * Having trouble content.
 *
 * @param havingTroubleData the list of steps shown as numbered bullet items.
 */
@Composable
fun HavingTroubleContent(
    havingTroubleData: HavingTroubleData,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Steps are numbered from 1 in list order, so reordering havingTroubleList renumbers them.
        // An empty list shows no items. Image and description are passed per item, and the
        // description is resolved only when present.
        havingTroubleData.havingTroubleList.forEachIndexed { index, sensorTypeHavingTroubleInfo ->
            BulletListItem(
                number = index + 1,
                body = stringResource(id = sensorTypeHavingTroubleInfo.text),
                image = sensorTypeHavingTroubleInfo.image,
            )
        }
    }
}

@Composable
fun ContactUsButtonPreview() {
    SsTheme {
        ContactUsButton {}
    }
}

@Composable
fun PairingDeviceContentPreview() {
    // The first argument is named and the rest are positional, so their order must follow the
    // DeviceTroubleshootUiState constructor.
    val pairingDeviceUiState = PairingDeviceUiState.DeviceTroubleshootUiState(
        sensorType = SensorType.ENTRY_SENSOR,
        R.string.pull_battery_tab_press_setup_button,
        LocalImageResource(R.drawable.il_device_setup_entry),
    )
    SsTheme {
        PairingDeviceScreen(modifier = Modifier, label = "Entry", pairingDeviceUiState = pairingDeviceUiState)
    }
}

@Composable
fun HavingTroubleContentPreview() {
    // The first step uses only a text resource. The second also supplies an image and its
    // description, which covers both item layouts.
    val havingTroubleData = HavingTroubleData(
        havingTroubleList = listOf(
            SensorTypeHavingTroubleInfo(R.string.check_base_station_turned_on),
            SensorTypeHavingTroubleInfo(
                R.string.locate_battery_tab_and_pull,
                LocalImageResource(R.drawable.il_battery_tab_entry),
                R.string.battery_tab_pull_description_slide_sensor_off,
            ),
        ),
    )
    SsTheme {
        HavingTroubleContent(
            havingTroubleData = havingTroubleData,
        )
    }
}
