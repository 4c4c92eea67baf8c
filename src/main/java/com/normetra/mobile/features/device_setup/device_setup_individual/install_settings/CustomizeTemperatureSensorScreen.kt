/*
 * Lets the user set low and high temperature alarm thresholds, using a view model whose UI state
 * flow goes from Loading to Loaded. Once loaded, two rows show the current low and high values.
 * Tapping either row opens one shared bottom panel with a numeric input, which the view model
 * checks on every recomposition. Its OK button sends the text to setAlarmBelow or setAlarmAbove.
 * Save raises a local saving flag, which shows a loading dialog, and calls saveAlarmSettings; the
 * next event from the view model clears that flag, is acted on, and is then acknowledged through
 * onUiEventHandled.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.fromContext
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.device_setup.device_setup_individual.install_settings.TemperatureSensorUiEvent.DisplaySaveErrorDialog
import com.normetra.mobile.features.device_setup.device_setup_individual.install_settings.TemperatureSensorUiEvent.SaveSuccess
import com.normetra.mobile.features.device_setup.device_setup_individual.install_settings.TemperatureSensorUiState.Loaded
import com.normetra.mobile.features.device_setup.device_setup_individual.utils.DeviceSetupModuleUtility
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun CustomizeTemperatureSensorScreen(
    modifier: Modifier = Modifier,
    viewModel: CustomizeTemperatureSensorViewModel = koinViewModel(),
    onSaveSuccess: () -> Unit
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Held at screen level so the Save button, the retry from the error dialog and the event
    // effect all share one flag; plain remember, not rememberSaveable, so it does not survive
    // activity recreation.
    val isSavingState = remember { mutableStateOf(false) }

    when (val state = uiState) {
        is TemperatureSensorUiState.Loading -> LoadingScreen(modifier)
        is TemperatureSensorUiState.Loaded -> {
            // Only the head of the event list is handled. Because LaunchedEffect is keyed on that
            // event, it runs once per distinct head and does not repeat while the same event stays
            // first.
            state.events.firstOrNull()?.let {
                LaunchedEffect(it) {
                    // Every event type ends the saving phase, so the loading dialog goes away
                    // before the success callback runs or the error dialog appears.
                    isSavingState.value = false
                    when (it) {
                        is DisplaySaveErrorDialog -> showSaveDialogError(
                            context, viewModel, isSavingState, it
                        )
                        SaveSuccess -> onSaveSuccess()
                    }

                    // Acknowledged only after the event is acted on, so onSaveSuccess or the error
                    // handling has already run when the view model is told.
                    viewModel.onUiEventHandled(it)
                }
            }

            // Each row click and each validation goes straight to the view model; only Save passes
            // through onSave, so that the saving flag is set.
            TemperatureSensorLoadedScreen(
                modifier = modifier,
                loaded = state,
                onSetLowClick = { viewModel.setAlarmBelow(it) },
                onSetHighClick = { viewModel.setAlarmAbove(it) },
                onValidate = { value, isLowInput ->
                    viewModel.validateTemperature(value, isLowInput)
                },
                onContinue = { onSave(viewModel, isSavingState) }
            )
        }
    }

    // Drawn after the when block, so it overlays whichever state is showing, Loading included.
    if (isSavingState.value) {
        LoadingDialog(text = stringResource(id = R.string.settings_saving_message))
    }
}

/**
 * Sets the flag before calling the view model, so the loading dialog is composed before any event
 * can arrive and clear it.
 */
private fun onSave(
    viewModel: CustomizeTemperatureSensorViewModel,
    isSavingState: MutableState<Boolean>
) {
    isSavingState.value = true
    viewModel.saveAlarmSettings()
}

private fun showSaveDialogError(
    context: Context,
    viewModel: CustomizeTemperatureSensorViewModel,
    isSavingState: MutableState<Boolean>,
    dialog: DisplaySaveErrorDialog
) {
    // The first callback ignores its two arguments and calls onSave again, which shows the loading
    // dialog and re-sends the save; the second callback does nothing.
    DeviceSetupModuleUtility.handleSaveDeviceSettingsError(
        context,
        dialog.name,
        dialog.failures,
        dialog.error,
        { _, _ ->
            onSave(viewModel, isSavingState)
        },
        { _, _ ->

        }
    )
}

@Composable
private fun TemperatureSensorLoadedScreen(
    modifier: Modifier,
    loaded: Loaded,
    onSetLowClick: (String) -> Unit,
    onSetHighClick: (String) -> Unit,
    onValidate: (String, Boolean) -> CharSequenceHolder?,
    onContinue: () -> Unit
) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Chooses which threshold the single panel edits. Both row clicks set it before opening the
    // panel, so its default of true only matters before the first tap.
    val isSettingLow = remember { mutableStateOf(true) }
    // With partial expansion skipped, the sheet opens straight to its full height.
    val panelState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val panelVisible = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Hides the keyboard and the sheet, then drops the panel once the sheet is no longer visible.
    fun hideSheet() {
        softwareKeyboardController?.hide()
        scope.launch {
            panelState.hide()
        }.invokeOnCompletion {
            // invokeOnCompletion also fires if the hide coroutine is cancelled, so this check
            // keeps the panel composed while the sheet is still showing.
            if (!panelState.isVisible) {
                panelVisible.value = false
            }
        }
    }

    val panelTitle = if (isSettingLow.value) {
        stringResource(id = R.string.alarm_below_text)
    } else {
        stringResource(id = R.string.alarm_above_text)
    }

    val unitText = loaded.unit.fromContext(context)
    // Both texts get the same four arguments, the min and max limits each followed by the unit;
    // for example, with the preview values they are 0, the unit text, 127, the unit text.
    val panelText = if (isSettingLow.value) {
        CharSequenceHolder.ParametrizedResource(
            R.string.customize_temperature_sensor_bottom_panel_below_text,
            loaded.minTemp,
            unitText,
            loaded.maxTemp,
            unitText
        ).fromContext(context)

    } else {
        CharSequenceHolder.ParametrizedResource(
            R.string.customize_temperature_sensor_bottom_panel_above_text,
            loaded.minTemp,
            unitText,
            loaded.maxTemp,
            unitText
        ).fromContext(context)
    }

    // Seeds the text field; a low value of 20 becomes the initial text "20".
    val temperatureValue = if (isSettingLow.value) {
        loaded.lowTemp
    } else {
        loaded.highTemp
    }

    CustomizeTemperatureSensorContent(
        modifier = modifier,
        loaded = loaded,
        onLowClick = {
            isSettingLow.value = true
            panelVisible.value = true
        },
        onHighClick = {
            isSettingLow.value = false
            panelVisible.value = true
        },
        onClick = onContinue
    )

    // The panel is only in composition while this flag is true, so hideSheet removing it also
    // throws away the text the user typed.
    if (panelVisible.value) {
        EnterTemperatureBottomPanel(
            sheetState = panelState,
            initialValue = temperatureValue.toString(),
            titleText = panelTitle,
            bodyText = panelText,
            onHide = { hideSheet() },
            onClick = {
                hideSheet()
                if (isSettingLow.value) {
                    onSetLowClick(it)
                } else {
                    onSetHighClick(it)
                }
            },
            onValidate = { onValidate(it, isSettingLow.value) }
        )
    }
}

@Composable
private fun EnterTemperatureBottomPanel(
    sheetState: SheetState,
    initialValue: String,
    titleText: CharSequence,
    bodyText: CharSequence,
    onHide: () -> Unit,
    onClick: (String) -> Unit,
    onValidate: (String) -> CharSequenceHolder?
) {
    val context = LocalContext.current
    // Keyed on initialValue, so a new stored value resets the text; typing does not change the
    // key, so the user's edits are kept between recompositions.
    val value = remember(initialValue) {
        mutableStateOf(initialValue)
    }

    // Runs on every recomposition, that is after each keystroke. A null result means the input is
    // valid, and any holder is turned into the helper message.
    val validationHolder = onValidate(value.value)
    val validationMessage = validationHolder?.fromContext(context)?.toString()

    BottomPanel(
        sheetState = sheetState,
        onDismissRequest = onHide,
        sheetContent = {
            BottomPanelContent(
                titleText = titleText,
                onClose = onHide,
                bodyText = bodyText,
                content = {
                    Column {
                        TextInput(
                            modifier = Modifier.fillMaxWidth(),
                            text = value.value,
                            onValueChange = { value.value = it },
                            maxCharacterCount = 3,
                            isError = validationMessage != null,
                            helperText = validationMessage,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                        )
                    }
                },
                footer = {
                    Button(
                        text = stringResource(id = R.string.ok),
                        onClick = { onClick(value.value) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = SsTheme.spacing.s),
                        enabled = validationMessage == null
                    )
                }
            )
        }
    )
}

@Composable
private fun CustomizeTemperatureSensorContent(
    modifier: Modifier = Modifier,
    loaded: Loaded,
    onLowClick: () -> Unit,
    onHighClick: () -> Unit,
    onClick: () -> Unit
) {
    // The unit is appended with no space, so a low value of 20 shows as "20" followed directly by
    // the unit text.
    val unitText = loaded.unit.fromContext(LocalContext.current)
    Column {
        // weight(1f) gives the scrolling area all the height the button group does not use, which
        // keeps the Save button pinned at the bottom. The caller's modifier applies to this inner
        // column only.
        Column(
            modifier = modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            PageHeadline(
                headline = stringResource(id = R.string.customize_temperature_sensor_headline),
                label = stringResource(id = R.string.temperature_sensor_text),
                supportingText = stringResource(id = R.string.customize_temperature_sensor_supporting_text)
            )
            HorizontalDivider(
                color = SsTheme.colors.borderLow
            )
            Column {
                RowComponent(
                    title = {
                        Text(text = stringResource(id = R.string.alarm_below_text))
                    },
                    onClick = onLowClick,
                    rightDetail = {
                        RowAction(
                            text = "${loaded.lowTemp}$unitText",
                            icon = ActionIcon.NAVIGATION
                        )
                    }
                )
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
                    color = SsTheme.colors.borderLow
                )
                RowComponent(
                    title = {
                        Text(text = stringResource(id = R.string.alarm_above_text))
                    },
                    onClick = onHighClick,
                    rightDetail = {
                        RowAction(
                            text = "${loaded.highTemp}$unitText",
                            icon = ActionIcon.NAVIGATION
                        )
                    }
                )
            }
            HorizontalDivider(
                color = SsTheme.colors.borderLow
            )
        }
        // Save is always enabled and calls onClick, which the screen wires to onSave.
        ButtonGroup(
            buttons = {
                Button(
                    text = stringResource(id = R.string.button_text_save),
                    onClick = onClick,
                )
            }
        )
    }
}

@Preview
@Composable
private fun CustomizeTemperatureSensorContentPreview() {
    // Sample state whose low and high values lie inside the 0–127 range, with an empty event list
    // so no effect would run.
    val loaded = TemperatureSensorUiState.Loaded(
        lowTemp = 20,
        highTemp = 80,
        minTemp = 0,
        maxTemp = 127,
        unit = CharSequenceHolder.Resource(
            resId = R.string.fahrenheit_unit_text
        ),
        events = listOf()
    )
    SsTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(SsTheme.colors.bgPage),
            contentAlignment = Alignment.TopStart
        ) {
            CustomizeTemperatureSensorContent(
                loaded = loaded,
                onLowClick = {},
                onHighClick = {},
                onClick = {}
            )
        }
    }
}

@Composable
private fun LoadingScreen(modifier: Modifier) {
    // The caller's modifier sizes the box, and the spinner is centred inside it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        AppLoadingSpinner()
    }
}

@Preview
@Composable
private fun EnterTemperaturePanelPreview() {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    SsTheme {
        Box(
            modifier = Modifier.background(SsTheme.colors.bgPage),
            contentAlignment = Alignment.TopStart
        ) {
            // onValidate always returns a message, so this preview shows the error helper text and
            // a disabled OK button.
            EnterTemperatureBottomPanel(
                sheetState = sheetState,
                initialValue = "44",
                titleText = "Alarm Below",
                bodyText = "Body text",
                onHide = {},
                onClick = {},
                onValidate = { CharSequenceHolder.Value("Error") }
            )
        }
    }
}
