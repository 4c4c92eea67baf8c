package com.normetra.mobile.features.settings.location.new_location.screens.pins

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.models.local.enums.SsPinType
import com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels.EditPinsEvent
import com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels.EditPinsPendingState
import com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels.EditPinsViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Edits one PIN of the location: the master or duress PIN, the custom PIN at [pinIndex], or a new
 * custom PIN when [pinIndex] is null. The edit starts once the PINs are loaded; saving (or removing)
 * sends the whole PIN group and reports success with a message, a failed load leaves the screen.
 */
@Composable
fun PinsRoute(
    pinType: SsPinType,
    pinIndex: Int?,
    onBackPressed: () -> Unit,
    onSaveSuccess: (String) -> Unit,
    viewModel: EditPinsViewModel = koinViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val savedMessage = stringResource(R.string.settings_changes_saved)

    LaunchedEffect(uiState.pendingState, uiState.editPinData == null) {
        if (uiState.pendingState == EditPinsPendingState.LOADED && uiState.editPinData == null) {
            if (pinType == SsPinType.CUSTOM_PIN && pinIndex == null) {
                viewModel.createNewCustomPin()
            } else {
                viewModel.editPin(pinType, pinIndex)
            }
        }
    }
    LaunchedEffect(uiState.events) {
        uiState.events.forEach { event ->
            viewModel.handleEvent(event)
            when (event) {
                EditPinsEvent.SaveSuccess, EditPinsEvent.DeleteSuccess -> onSaveSuccess(savedMessage)
                is EditPinsEvent.LoadFailure -> onBackPressed()
                is EditPinsEvent.SaveFailure -> Unit
            }
        }
    }

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.pins_title),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
            )
        }
    ) { paddingValues ->
        val editPinData = uiState.editPinData
        if (editPinData == null || uiState.pendingState == EditPinsPendingState.SAVING) {
            LoadingDialog()
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(SsTheme.spacing.m)
            ) {
                if (editPinData.canChangeName) {
                    TextInput(
                        modifier = Modifier.fillMaxWidth(),
                        text = editPinData.name,
                        label = stringResource(R.string.edit_pin_name_label),
                        helperText = viewModel.validatePinName(editPinData.name)?.let { stringResource(it) },
                        isError = viewModel.validatePinName(editPinData.name) != null,
                        maxCharacterCount = editPinData.maxNameLength,
                        onValueChange = viewModel::updatePinName,
                    )
                }
                // The typed PIN is kept here until it forms a valid PIN; only valid PINs reach the
                // view model, which rejects the others.
                var pinText by rememberSaveable(editPinData.type, editPinData.index) { mutableStateOf(editPinData.value) }
                val pinError = if (pinText.length == 4) viewModel.validatePinValue(editPinData.value, pinText) else null
                TextInput(
                    modifier = Modifier.fillMaxWidth(),
                    text = pinText,
                    label = stringResource(R.string.edit_pin_value_label),
                    helperText = stringResource(pinError ?: editPinData.description),
                    isError = pinError != null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    onValueChange = { value ->
                        if (value.length <= 4 && value.all { it.isDigit() }) {
                            pinText = value
                            viewModel.updatePinValue(value)
                        }
                    },
                )
                Button(
                    text = stringResource(R.string.action_settings_save),
                    onClick = {
                        viewModel.editPinDone()
                        viewModel.save(pinType = editPinData.type)
                    },
                    enabled = editPinData.isChanged &&
                        viewModel.validatePinName(editPinData.name) == null &&
                        pinText == editPinData.value && pinText.length == 4,
                )
                if (editPinData.canRemove) {
                    Button(
                        text = stringResource(R.string.delete_pin),
                        onClick = {
                            viewModel.deletePin()
                            viewModel.save(isDeleteAction = true, pinType = editPinData.type)
                        },
                        hierarchy = Button.Hierarchy.Tertiary,
                    )
                }
            }
        }
    }
}
