package com.normetra.mobile.features.settings.location.new_location.screens.address

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import com.normetra.mobile.ui_library.common.ConfirmLeaveDialog
import org.koin.compose.viewmodel.koinViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.ui_library.common.ErrorDialog
import kotlinx.coroutines.launch

@Composable
fun EditAddressRoute(
    onBackPressed: () -> Unit,
    viewModel: EditAddressViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Collection stops while the lifecycle is below STARTED and resumes with the latest state.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    val showLeaveDialog = remember { mutableStateOf(false) }

    when {
        // Error is checked before loading, so a failed load leaves the screen with a long toast
        // even if the loading flag is still set.
        state.value.isErrorLoading -> {
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        onBackPressed()
        }
        state.value.isLoading -> {
        LoadingDialog(
                text = stringResource(R.string.settings_loading_message)
            )
        }
        else -> {
        EditAddressScreen(
                uiState = state.value,
                handleEvent = remember(viewModel) {
                    { event -> viewModel.eventHandled(event) }
                },
                onSaveClicked = remember(viewModel) {
                    { addressData -> viewModel.onVerifyAddress(addressData) }
                },
                onSaveSuccess = remember(onBackPressed) { { onBackPressed() } },
                onBackPressed = remember(onBackPressed, state) {
                    { addressData ->
                        // Unsaved changes ask for confirmation before leaving
                        if (addressData != state.value.editAddressData) {
                            // Raising the flag shows ConfirmLeaveDialog below instead of leaving.
                            showLeaveDialog.value = true
                        } else {
                            // Unchanged data leaves immediately, with no dialog.
                            onBackPressed()
                        }
                    }
                },
                onConfirmAddressClicked = remember(viewModel) {
                    { addressData ->
                        viewModel.onSaveAddress(addressData)
                    }
                },
                hasTimeZoneError = state.value.hasTimeZoneError,
                resolveTimeZoneError = remember(viewModel) {
                    { viewModel.resolveTimeZoneError() }
                },
                showFullForm = remember(viewModel) {
                    { viewModel.showFullForm() }
                },
                onZipChanged = remember(viewModel) {
                    { zipCode, country -> viewModel.getZipInfo(zipCode, country) }
                },
                verifyZipError = remember(viewModel) {
                    { zipCode, country -> viewModel.verifyZipError(zipCode, country) }
                },
                verifyZipInput = remember(viewModel) {
                    { zipCode, country -> viewModel.verifyZipInput(zipCode, country) }
                },
                onWarningDialogDismissed = remember(viewModel) {
                    { viewModel.clearWarningErrorState() }
                },
                saveWarningRealtorAddress = remember(viewModel, state) {
                    { warningData ->
                        viewModel.onSaveAddress(
                            state.value.editAddressData.copy(
                                locationAddress = warningData.candidateLocationAddress,
                                timeZoneEnum = warningData.candidateTimeZoneEnum
                            )
                        )
                    }
                },
                onSuggestedAddressesDismissed = remember(viewModel) {
                    { viewModel.clearSuggestionState() }
                },
                onUseSuggestedAddressClicked = remember(viewModel, state) {
                    { candidateLocationAddress, candidateTimeZoneEnum ->
                        viewModel.clearSuggestionState()
                        // The suggestion is cleared first, then the current data is saved with
                        // only the address and time zone swapped, so alarmTriggerCode and the
                        // other fields are kept.
                        viewModel.onSaveAddress(
                            state.value.editAddressData.copy(
                                locationAddress = candidateLocationAddress,
                                timeZoneEnum = candidateTimeZoneEnum
                            )
                        )
                    }
                }
            )
        }
    }

    if (showLeaveDialog.value) {
        // Both buttons clear the flag; only confirm goes on to leave the screen.
        ConfirmLeaveDialog(
            onConfirm = {
                showLeaveDialog.value = false

                onBackPressed()
            },
            onDismiss = { showLeaveDialog.value = false }
        )
    }
}

/**
 * Save and restore must use the same keys. Restore casts every value as non-null, so a null field
 * throws. The time zone is stored as its id string and rebuilt through getFromTimeZoneId, while
 * country is stored as the SsCountry value itself.
 */
private val EditAddressDataSaver = mapSaver<EditAddressData>(
    save = { addressData ->
        mapOf(
            "addressLine1" to addressData.locationAddress.addressLine1,
            "addressLine2" to addressData.locationAddress.addressLine2,
            "city" to addressData.locationAddress.city,
            "subdivision" to addressData.locationAddress.subdivision,
            "subdivisionName" to addressData.locationAddress.subdivisionName,
            "zip" to addressData.locationAddress.zip,
            "country" to addressData.locationAddress.country,
            "timeZoneId" to addressData.timeZoneEnum.timeZoneId,
            "alarmTriggerCode" to addressData.alarmTriggerCode
        )
    },
    restore = { map ->
        EditAddressData(
            locationAddress = LocationAddress(
                addressLine1 = map["addressLine1"] as String,
                addressLine2 = map["addressLine2"] as String,
                city = map["city"] as String,
                subdivision = map["subdivision"] as String,
                subdivisionName = map["subdivisionName"] as String,
                zip = map["zip"] as String,
                country = map["country"] as SsCountry
            ),
            timeZoneEnum = TimeZoneEnum.getFromTimeZoneId(map["timeZoneId"] as String),
            alarmTriggerCode = map["alarmTriggerCode"] as String
        )
    }
)

@Composable
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
internal fun EditAddressScreen(
    uiState: EditAddressUiState,
    handleEvent: (EditAddressUiEvent) -> Unit,
    onSaveClicked: (EditAddressData) -> Unit,
    onSaveSuccess: () -> Unit,
    onBackPressed: (EditAddressData) -> Unit,
    onConfirmAddressClicked: (EditAddressData) -> Unit,
    hasTimeZoneError: Boolean,
    resolveTimeZoneError: () -> Unit,
    showFullForm: () -> Unit,
    onZipChanged: (String, SsCountry) -> Unit,
    verifyZipError: (String, SsCountry) -> Boolean,
    verifyZipInput: (String, SsCountry) -> Boolean,
    onWarningDialogDismissed: () -> Unit,
    saveWarningRealtorAddress: (EditAddressWarningData) -> Unit,
    onSuggestedAddressesDismissed: () -> Unit,
    onUseSuggestedAddressClicked: (LocationAddress, TimeZoneEnum) -> Unit,
) {
    val manager = LocalFocusManager.current

    // The country comes from uiState, not from the edited copy, and drives zip validation on save.
    val country = uiState.editAddressData.address
        .country

    val uiStateEditAddressData = uiState.editAddressData
    // The initial value is taken only on first composition. Later changes to
    // uiState.editAddressData do not reach this copy; only OnAutoFillZipInfo writes into it. The
    // copy survives recreation through EditAddressDataSaver.
    var updatedEditAddressData by rememberSaveable(saver = EditAddressDataSaver) {
        mutableStateOf(
            uiStateEditAddressData,
        )
    }

    val criticalError = uiState.criticalErrorState

    // This is plain remember, so recreation resets it to true while the edited address is
    // restored.
    var isConfirmStep by remember { mutableStateOf(true) }
    val newAddressSuggestion = uiState.editAddressData.suggestedAddress

    var showValidationV1ErrorDialog by remember {
        mutableStateOf(false)
    }

    var showRealtorValidationErrorDialog by remember {
        mutableStateOf(false)
    }

    var showRealtorValidationWarningDialog by remember {
        mutableStateOf(false)
    }
    var showRealtorValidationSuggestionDialog by remember {
        mutableStateOf(false)
    }
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    var showConfirmAddressBottomSheet by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current

    // These are resolved during composition because stringResource cannot be called from inside
    // the LaunchedEffect coroutine.
    val poBoxError = stringResource(R.string.PO_box_error)
    val notFoundError = stringResource(R.string.address_not_found)

    // This restarts whenever the events list changes and handles only its head. An empty list
    // returns without calling handleEvent.
    LaunchedEffect(key1 = uiState.uiEvents) {
        val event = uiState.uiEvents.firstOrNull() ?: return@LaunchedEffect
        when (event) {
            EditAddressUiEvent.OnSaveSuccess -> onSaveSuccess.invoke()
            EditAddressUiEvent.OnSaveFailed -> showValidationV1ErrorDialog = true
            EditAddressUiEvent.OnAddressValidationSuccess -> {
                manager.clearFocus()
                showConfirmAddressBottomSheet = true
            }

            EditAddressUiEvent.OnAddressValidationPOBoxFailure -> {
                Toast.makeText(context, poBoxError, Toast.LENGTH_LONG).show()
            }

            EditAddressUiEvent.OnAddressValidationNotFoundFailure -> {
                Toast.makeText(context, notFoundError, Toast.LENGTH_LONG).show()
            }

            EditAddressUiEvent.OnRealtorAddressValidationFailure -> {
                showRealtorValidationErrorDialog = true
            }

            is EditAddressUiEvent.OnRealtorAddressValidationShowWarnings -> {
                showRealtorValidationWarningDialog = true
            }

            is EditAddressUiEvent.OnRealtorAddressValidationShowSuggestions -> {
                showRealtorValidationSuggestionDialog = true
            }

            is EditAddressUiEvent.OnAutoFillZipInfo -> {
                // Only city, county and state come from the zip lookup. Every other field the user
                // typed is kept.
                val addressData = updatedEditAddressData.address
                val zipData = event.zipInfo
                updatedEditAddressData = updatedEditAddressData.copy(
                    address = addressData.copy(
                        city = zipData.city,
                        county = zipData.county,
                        state = zipData.state,
                    ),
                )
            }
        }
        // Every handled event is passed on after the local reaction. This runs only when the list
        // was non-empty.
        handleEvent(event)
    }

    // Saving takes precedence, so at most one loading dialog is shown.
    if (uiState.isSaving) {
        LoadingDialog(text = stringResource(R.string.saving))
    } else if (uiState.isRefreshing) {
        LoadingDialog(text = stringResource(R.string.settings_loading_message))
    }

    Scaffold(
        topBar = {
            EditAddressTopBar(
                onCloseButtonPressed = {
                    onBackPressed(updatedEditAddressData)
                },
                onSaveClicked = {
                    when (criticalError) {
                        is CriticalErrorState.NoError -> {
                            val zipCode = updatedEditAddressData.address.zipCode
                            val zipVerifyError = verifyZipError(zipCode, country)
                            // A zip error blocks the save. Only USA and CAN show a message; other
                            // countries fail silently.
                            if (zipVerifyError) {
                                when (country) {
                                    SsCountry.USA -> Toast.makeText(
                                        context,
                                        context.getString(R.string.zip_code_error_usa),
                                        Toast.LENGTH_LONG,
                                    ).show()

                                    SsCountry.CAN -> Toast.makeText(
                                        context,
                                        context.getString(R.string.zip_code_warning_canada),
                                        Toast.LENGTH_LONG,
                                    ).show()

                                    else -> Unit
                                }
                            } else {
                                // Save runs only with no critical error and a zip that passes
                                // verifyZipError.
                                onSaveClicked.invoke(updatedEditAddressData)
                            }
                        }
                        is CriticalErrorState.PhoneNumber,
                        is CriticalErrorState.ZipCode,
                        -> context.showToast(criticalError.getString(context))
                    }
                },
                isConfirmStep = uiState.isConfirmAddBillingAddressStep,
                saveEnabled = executedValidationV1Check(
                    uiState,
                    updatedEditAddressData,
                    verifyZipError,
                ).allValid(),
                isRealtor = uiState.isRealtor,
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
        content = { paddingValues ->
            EditAddressScaffold(
                uiState = uiState,
                updatedEditAddressData = updatedEditAddressData,
                criticalError = criticalError,
                manager = manager,
                onZipChanged = onZipChanged,
                verifyZipError = verifyZipError,
                verifyZipInput = verifyZipInput,
                resolveTimeZoneError = resolveTimeZoneError,
                hasTimeZoneError = hasTimeZoneError,
                paddingValues = paddingValues,
            )
        },
    )

    if (showConfirmAddressBottomSheet) {
        BottomPanel(
            onDismissRequest = {
                showConfirmAddressBottomSheet = false
            },
            sheetState = sheetState,
        ) {
            ConfirmYourAddressBottomSheet(
                onBackCLick = {
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                        isConfirmStep = true
                        showConfirmAddressBottomSheet = false
                    }
                },
                onContinueClicked = {
                    if (isConfirmStep) {
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            isConfirmStep = false
                            // The level and precision overrides go only to the callback.
                            // updatedEditAddressData itself keeps its earlier values.
                            onConfirmAddressClicked(
                                updatedEditAddressData.copy(
                                    addressV1Level = CrmLevelV1.CUSTOM,
                                    addressPrecision = AddressPrecision.STREET,
                                ),
                            )
                            showConfirmAddressBottomSheet = false
                        }
                    }
                },

                originalAddress = updatedEditAddressData.address,
                newAddress = newAddressSuggestion,
                isConfirm = isConfirmStep,
            )
        }
    }

    // If saving fails, we present an error dialog with a retry option or a way to return to the previous screen.
    if (showValidationV1ErrorDialog) {
        ErrorDialog(
            onConfirmButtonClick = {
                showValidationV1ErrorDialog = false
                onSaveClicked.invoke(updatedEditAddressData)
            },
            onDismissRequest = {
                showValidationV1ErrorDialog = false
                onBackPressed.invoke(updatedEditAddressData)
            },
        )
    }

    if (showRealtorValidationErrorDialog) {
        // This dialog has a single callback: it opens the full form and then hides itself.
        RealtorValidationFailureDialog {
            showFullForm()
            showRealtorValidationErrorDialog = false
        }
    }

    if (showRealtorValidationWarningDialog) {
        // When the warning data is null nothing is drawn, but the flag stays true. The dialog then
        // appears once the data arrives.
        uiState.editAddressWarningData?.let {
            // Dismissing saves the warning address before clearing the warning. Cancel only clears
            // it.
            RealtorValidationWarningDialog(
                editAddressWarningData = it,
                onDismissRequest = {
                    saveWarningRealtorAddress(it)
                    onWarningDialogDismissed()
                    showRealtorValidationWarningDialog = false
                },
                onCancel = {
                    onWarningDialogDismissed.invoke()
                    showRealtorValidationWarningDialog = false
                },
            )
        }
    }

    if (showRealtorValidationSuggestionDialog) {
        uiState.editAddressSuggestionData?.let {
            // Dismissing applies the chosen suggestion with its time zone. Cancel discards the
            // suggestions.
            RealtorValidationSuggestionsDialog(
                editAddressSuggestionData = it,
                onDismissRequest = { address, timeZone ->
                    onUseSuggestedAddressClicked.invoke(
                        address,
                        timeZone,
                    )
                    showRealtorValidationSuggestionDialog = false
                },
                onCancel = {
                    onSuggestedAddressesDismissed.invoke()
                    showRealtorValidationSuggestionDialog = false
                },
            )
        }
    }

    // System back follows the same path as the close button and passes the edited copy.
    BackHandler {
        onBackPressed.invoke(updatedEditAddressData)
    }
}
