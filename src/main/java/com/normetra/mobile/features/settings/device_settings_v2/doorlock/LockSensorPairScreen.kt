/*
 * Shows the pairing screen for a lock sensor, driven by the view model's UI state, and adds an
 * error dialog on top when pairing fails. The stateful composable collects the state, reacts to
 * the first pending event, and draws nothing until screen content is present. The toolbar back
 * icon, the system back gesture, the close icon and the dialog's OK button all call stopScan
 * before handing off to the caller's callbacks. The internal stateless overload lays out a
 * headline, a centred image that fills the remaining height, and a help button shown only when
 * live chat is available.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbSensorType

@Composable
fun LockSensorPairScreen(
    viewModel: LockSensorPairViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onCloseClick: () -> Unit,
    onHavingTrouble: () -> Unit,
    onSuccess: (PbSensorType, String) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The effect relaunches only when the events value changes, and each run handles just the head
    // of the list, so further queued events wait for a later change to the list.
    LaunchedEffect(key1 = uiState.events) {
        uiState.events.firstOrNull()?.run {
            when (this) {
                is LockSensorPairEvent.PairingSuccess -> {
                    // The caller is told about the success first, and only then is the event
                    // passed back to the view model.
                    onSuccess(sensorType, sensorName)
                    viewModel.handleEvent(this)
                }
            }
        }
    }

    // This is a local function so that the toolbar, the system back handler and the error dialog
    // can all share it as ::onBack, and each of them stops the scan before navigating.
    fun onBack() {
        viewModel.stopScan()
        onBackPressed()
    }

    // The system back gesture is intercepted and sent through the same stop-then-navigate path as
    // the toolbar arrow.
    BackHandler {
        onBack()
    }

    // While screenContent is null, neither the page nor the error dialog is composed.
    uiState.screenContent?.let { screenContent ->
        LockSensorPairScreen(
            screenContent = screenContent,
            onBackPressed = ::onBack,
            onCloseClick = {
                viewModel.stopScan()
                onCloseClick()
            },
            onHavingTrouble = onHavingTrouble,
            isLiveChatAvailable = uiState.isLiveChatAvailable,
        )
        // The dialog is composed alongside the page, so the page stays visible behind it.
        if (uiState.isError) {
            PairingErrorDialog(
                sensorTypeName = screenContent.sensorTypeName,
                headline = screenContent.errorDialogHeadline,
                onBackPressed = ::onBack,
            )
        }
    }
}

@Composable
internal fun LockSensorPairScreen(
    screenContent: LockSensorPairScreenContent,
    onBackPressed: () -> Unit,
    onCloseClick: () -> Unit,
    onHavingTrouble: () -> Unit,
    isLiveChatAvailable: Boolean,
) {
    Scaffold(
        containerColor = SsTheme.colors.bgPage,
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onBackPressed,
                onCloseIconClick = onCloseClick,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PageHeadline(
                label = screenContent.label.value,
                headline = screenContent.headline.value,
                supportingText = screenContent.body.value,
            )
            // weight(1f) gives this box all the vertical space left after the headline and the
            // optional button group, and the image is centred inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                // A null imageResource gives a null model. The null content description marks the
                // image as decorative for accessibility.
                AsyncImage(model = screenContent.imageResource?.value, contentDescription = null)
            }
            // When live chat is unavailable, the button group is left out entirely and the image
            // box expands into that space.
            if (isLiveChatAvailable) {
                ButtonGroup {
                    Button(
                        text = screenContent.buttonText.value,
                        onClick = onHavingTrouble,
                        hierarchy = Button.Hierarchy.Tertiary,
                    )
                }
            }
        }
    }
}

@Composable
internal fun PairingErrorDialog(
    sensorTypeName: CharSequenceHolder,
    headline: CharSequenceHolder,
    onBackPressed: () -> Unit,
) {
    // The headline text is used as a format pattern, with the sensor type name as its only
    // argument. For example, a pattern of "%s not paired" with "Keypad" gives "Keypad not paired".
    // The pattern follows the default locale.
    val body =
        String.format(headline.value.toString(), sensorTypeName.value)
    val secondaryBody = stringResource(id = R.string.please_try_again)
    // The formatted text becomes the dialog headline, and the fixed "please try again" string
    // becomes its body.
    InfoDialog(
        headline = body,
        body = secondaryBody,
        buttons = {
            Button(text = stringResource(R.string.okay), onClick = onBackPressed)
        },
        properties = DialogProperties(
            dismissOnClickOutside = false,
        ),
    )
}

/**
 * This preview renders the stateless page with placeholder text and the live chat button visible.
 */
@Preview
@Composable
private fun PairSensorContentPreview() {
    SsTheme {
        LockSensorPairScreen(
            screenContent = LockSensorPairScreenContent(
                imageResource = ImageResource(R.drawable.ill_pb_sensor_pairing),
                sensorTypeName = CharSequenceHolder.Value("Keypad"),
                label = CharSequenceHolder.Value("Sample Label"),
                headline = CharSequenceHolder.Value("New Keypad found!"),
                body = CharSequenceHolder.Value("mockTextThree"),
                errorDialogHeadline = CharSequenceHolder.Value("error dialog headline"),
                buttonText = CharSequenceHolder.Value("mockTextFour"),
            ),
            onBackPressed = { },
            onHavingTrouble = { },
            onCloseClick = { },
            isLiveChatAvailable = true,
        )
    }
}

/**
 * This preview and the next one render the same error headline resource, each with a different
 * sensor name resource in its format argument.
 */
@Preview
@Composable
private fun PairingErrorDialogPinPadPreview() {
    SsTheme {
        PairingErrorDialog(
            sensorTypeName = CharSequenceHolder.Resource(R.string.sensor_name_keypad),
            headline = CharSequenceHolder.Resource(R.string.pb_lock_sensor_pair_error_dialog_headline),
            onBackPressed = {},
        )
    }
}

@Preview
@Composable
private fun PairingErrorDialogEntryPreview() {
    SsTheme {
        PairingErrorDialog(
            sensorTypeName = CharSequenceHolder.Resource(R.string.sensor_name_entry_sensor),
            headline = CharSequenceHolder.Resource(R.string.pb_lock_sensor_pair_error_dialog_headline),
            onBackPressed = {},
        )
    }
}
