/*
 * Edits a location's address in Compose. The route turns the view model's state into a
 * load-failure toast, a loading dialog or the form, and guards leaving with unsaved changes. The
 * form keeps its own saveable copy of EditAddressData; the field composables write into it, and a
 * zip lookup result merges into it. One-shot events in uiState.uiEvents drive the flow: save runs
 * address verification, success opens a confirm sheet, and the sheet's choice goes to
 * onSaveAddress. Realtor failures, warnings and suggestions open their own dialogs, and the last
 * two can save a candidate address instead.
 */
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
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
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
import com.normetra.mobile.utils.Vars
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.blueprint.inputs.DropdownInput
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorIssueType

/**
 * Chooses one of three branches: a load error wins over loading, and only then is the form shown.
 * Every callback is wrapped in remember keyed on viewModel, onBackPressed or state, so
 * EditAddressScreen gets the same lambda instances across recompositions. Lambdas that read
 * state.value do so when they are called, so they see the latest loaded data rather than the data
 * present when they were remembered.
 */
@Composable
fun EditAddressRoute(
    onBackPressed: () -> Unit,
    viewModel: EditAddressViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED by
    // default, so the form stops updating while the screen is in the background.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // This flag uses plain remember, not rememberSaveable, so an open leave dialog is not kept
    // across activity recreation.
    val showLeaveDialog = remember { mutableStateOf(false) }

    when {
        // LaunchedEffect(Unit) runs once while this branch stays composed. It shows the toast and
        // then calls the outer onBackPressed directly, so the unsaved-changes check is not
        // involved.
        state.value.isErrorLoading -> {
            LaunchedEffect(Unit) {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                onBackPressed()
            }
        }
        // Checked after isErrorLoading, so when both flags are true the toast-and-leave path runs
        // and no loading dialog appears.
        state.value.isLoading -> {
        LoadingDialog(
                text = stringResource(R.string.settings_loading_message)
            )
        }
        else -> {
        // The back lambda compares the form's edited copy with the currently loaded
        // editAddressData. For example, changing street1 from "1 Main St" to "2 Main St" makes
        // them unequal and opens the dialog; typing it back makes them equal again and leaves at
        // once.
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
                            // The dialog is drawn after the when block, so it sits on top of
                            // whichever branch is showing.
                            showLeaveDialog.value = true
                        } else {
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
                                address = warningData.candidateLocationAddress,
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
                        // The saved data starts from the loaded editAddressData and swaps in only
                        // the candidate address and time zone. Any other pending form edits, such
                        // as a changed residence type, are therefore not part of this save. The
                        // warning path above builds its data the same way. The suggestion state is
                        // cleared before the save starts.
                        viewModel.onSaveAddress(
                            state.value.editAddressData.copy(
                                address = candidateLocationAddress,
                                timeZoneEnum = candidateTimeZoneEnum
                            )
                        )
                    }
                }
            )
        }
    }

    // Leave hides the dialog and then calls the route's own onBackPressed, which skips the
    // comparison. Stay only hides the dialog, so the form keeps its edits.
    if (showLeaveDialog.value) {
        ConfirmLeaveDialog(
            onLeave = {
                showLeaveDialog.value = false

                onBackPressed()
            },
            onStay = { showLeaveDialog.value = false }
        )
    }
}

/**
 * Save and restore must use the same keys. Each value is cast back to its exact type, and only
 * "state" and "timeZoneId" may come back null. The time zone is stored as its id string and rebuilt
 * through getFromTimeZoneId, while country is stored as the SsCountry value itself. The option
 * lists are kept too, so the restored copy still equals unedited loaded data; suggestedAddress is
 * not, as the copy keeps the default one it starts with.
 */
private val EditAddressDataSaver: Saver<EditAddressData, Any> = mapSaver(
    save = { addressData ->
        mapOf(
            "street1" to addressData.address.street1,
            "street2" to addressData.address.street2,
            "zip" to addressData.address.zip,
            "county" to addressData.address.county,
            "city" to addressData.address.city,
            "state" to addressData.address.state,
            "residenceType" to addressData.residenceType,
            "country" to addressData.address.country,
            "crossStreet" to addressData.address.crossStreet,
            "locationOffset" to addressData.address.locationOffset,
            "timeZoneId" to addressData.timeZoneEnum?.id,
            "states" to addressData.states,
            "ukCounties" to addressData.ukCounties,
            "residenceTypes" to addressData.residenceTypes
        )
    },
    restore = { map ->
        val address = LocationAddress(
            map["street1"] as String,
            map["street2"] as String,
            map["crossStreet"] as String,
            map["city"] as String,
            map["county"] as String,
            map["state"] as String?,
            map["zip"] as String,
            map["country"] as SsCountry,
            map["locationOffset"] as Int
        )
        EditAddressData(
            address = address,
            timeZoneEnum = TimeZoneEnum.getFromTimeZoneId(map["timeZoneId"] as String?),
            residenceType = map["residenceType"] as ResidenceType,
            states = map["states"] as List<String>,
            ukCounties = map["ukCounties"] as List<String>,
            residenceTypes = map["residenceTypes"] as List<ResidenceType>
        )
    }
)

/**
 * uiState supplies the loaded data, the error state, the dialog payloads and a queue of events.
 * The form itself edits a separate local copy held in updatedEditAddressDataState. Each dialog and
 * sheet has a local show flag. Events turn these flags on, and the user's actions in the dialogs
 * turn them off again and call back into the route's callbacks.
 */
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
    // The same focus manager drives the fields' Next actions. It is cleared on a successful
    // validation so the keyboard is dismissed before the confirm sheet opens.
    val manager = LocalFocusManager.current

    // Country is read from the loaded data, not the edited copy. None of the fields in this file
    // write country, so the two values stay equal.
    val country = uiState.editAddressData.address
        .country

    // Serves as the baseline for the save-enabled check. It is re-read from uiState on every
    // recomposition, so if the view model replaces editAddressData the baseline moves while the
    // edited copy does not.
    val uiStateEditAddressData = uiState.editAddressData
    // The initial value is taken only on first composition. Later changes to
    // uiState.editAddressData do not reach this copy; only the form and OnAutoFillZipInfo write into it. The
    // copy survives recreation through EditAddressDataSaver.
    val updatedEditAddressDataState = rememberSaveable(stateSaver = EditAddressDataSaver) {
        mutableStateOf(
            uiStateEditAddressData,
        )
    }
    // Delegated reads and writes go through the same MutableState that EditAddressScaffold writes
    // into. Field edits and the zip autofill therefore update one shared value.
    var updatedEditAddressData by updatedEditAddressDataState

    // Passed down so that realtor issue types can be mapped onto individual field errors.
    val criticalError = uiState.criticalErrorState

    // Starts true and is set back to true on each validation success. Once Continue is accepted it
    // becomes false, which disables the sheet's button, so one validation can lead to at most one
    // confirm call.
    var isConfirmStep by remember { mutableStateOf(true) }
    // Taken from uiState rather than the local copy, because the local copy keeps whatever
    // suggestedAddress it started with and the saver does not store it.
    val newAddressSuggestion = uiState.editAddressData.suggestedAddress

    // Each dialog flag is plain remember state. It is set by an event below and cleared by that
    // dialog's own actions.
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
    // Used to run the sheet's hide animation. Work that must wait for the animation is chained
    // with invokeOnCompletion.
    val coroutineScope = rememberCoroutineScope()
    // skipPartiallyExpanded = true makes the sheet open fully expanded, so hiding goes straight to
    // hidden with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    var showConfirmAddressBottomSheet by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current

    // These strings are resolved during composition because stringResource is composable and
    // cannot be called inside the LaunchedEffect coroutine.
    val poBoxError = stringResource(R.string.PO_box_error)
    val notFoundError = stringResource(R.string.address_not_found)

    // The effect restarts whenever the uiEvents value changes by equality, and each run handles
    // only the first queued event. For example, with [OnSaveFailed, OnAutoFillZipInfo], one run
    // shows the error dialog and reports OnSaveFailed. The autofill is handled only after uiEvents
    // changes again and the effect restarts.
    LaunchedEffect(key1 = uiState.uiEvents) {
        // An empty list ends the run early, without calling handleEvent.
        val event = uiState.uiEvents.firstOrNull() ?: return@LaunchedEffect
        when (event) {
            // In the route, onSaveSuccess calls onBackPressed directly, so a successful save
            // leaves without the unsaved-changes check.
            EditAddressUiEvent.OnSaveSuccess -> onSaveSuccess.invoke()
            EditAddressUiEvent.OnSaveFailed -> showValidationV1ErrorDialog = true
            EditAddressUiEvent.OnAddressValidationSuccess -> {
                // Focus is cleared and the confirm step is re-armed before the sheet is shown, so
                // the sheet opens with its button enabled.
                manager.clearFocus()
                isConfirmStep = true
                showConfirmAddressBottomSheet = true
            }

            // Only a toast is shown; the form stays open with its edits, ready to be corrected.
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
                // Copies city, county and state from the zip lookup into the current edited copy.
                // Street, zip, residence type and time zone are left as they are. The lookup is
                // started by onPostalCodeChanged for each zip edit that the input filter accepts.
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
        // Runs after every branch, including the save-success branch that leaves the screen. In
        // the route this is viewModel.eventHandled(event).
        handleEvent(event)
    }

    // isSaving is checked first, so at most one loading dialog is drawn, and its text says saving
    // when both flags are set.
    if (uiState.isSaving) {
        LoadingDialog(text = stringResource(R.string.saving))
    } else if (uiState.isRefreshing) {
        LoadingDialog(text = stringResource(R.string.settings_loading_message))
    }

    // The top bar reads updatedEditAddressData when its callbacks fire, so close and save always
    // use the latest edits.
    Scaffold(
        topBar = {
            EditAddressTopBar(
                onCloseButtonPressed = {
                    onBackPressed(updatedEditAddressData)
                },
                onSaveClicked = {
                    // Critical errors are shown on the fields; saving again verifies the edited
                    // address anew, so only a zip that fails verifyZipError blocks it here.
                    val zipCode = updatedEditAddressData.address.zip
                    val zipVerifyError = verifyZipError(zipCode, country)
                    if (zipVerifyError) {
                        // The when covers US and GB with no else branch. Because it is used as an
                        // expression, the compiler requires these to be every SsCountry case.
                        Toast.makeText(
                            context,
                            when (country) {
                                SsCountry.US -> context.getString(R.string.zip_code_error_usa)
                                SsCountry.GB -> context.getString(
                                    R.string.edit_postal_error,
                                    Vars.MIN_ZIP_CODE_LENGTH,
                                    Vars.MAX_ZIP_CODE_LENGTH,
                                )
                            },
                            Toast.LENGTH_LONG,
                        ).show()
                    } else {
                        // A valid zip sends the edited copy to the route, which calls
                        // viewModel.onVerifyAddress. The outcome comes back later as one of the
                        // validation events handled above.
                        onSaveClicked.invoke(updatedEditAddressData)
                    }
                },
                // Save is enabled only when the edited data differs from the initial data and is
                // valid.
                saveEnabled = updatedEditAddressData != uiStateEditAddressData &&
                    updatedEditAddressData.canSave(country, verifyZipError, uiState.shouldShowTimeZoneField),
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
        content = { paddingValues ->
            EditAddressScaffold(
                uiState = uiState,
                editLocationDataState = updatedEditAddressDataState,
                criticalErrorState = criticalError,
                focusManager = manager,
                onPostalCodeChanged = onZipChanged,
                verifyZipError = verifyZipError,
                verifyZipInput = verifyZipInput,
                resolveTimeZoneError = resolveTimeZoneError,
                hasTimeZoneError = hasTimeZoneError,
                scaffoldPadding = paddingValues,
            )
        },
    )

    // Opened only by OnAddressValidationSuccess. Dismissing it by gesture just hides it and leaves
    // isConfirmStep unchanged.
    if (showConfirmAddressBottomSheet) {
        BottomPanel(
            onDismissRequest = {
                showConfirmAddressBottomSheet = false
            },
            sheetState = sheetState,
        ) {
            // Back waits for the hide animation to finish, then re-arms the confirm step and
            // removes the sheet from composition.
            ConfirmYourAddressBottomSheet(
                onBackCLick = {
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                        isConfirmStep = true
                        showConfirmAddressBottomSheet = false
                    }
                },
                onContinueClicked = { chosenAddress ->
                    if (isConfirmStep) {
                        // Continue is ignored unless isConfirmStep is true. Otherwise the sheet
                        // hides first, and only after the animation does it disarm the step and
                        // pass the chosen address on.
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            isConfirmStep = false
                            // The chosen address goes only to the callback.
                            // updatedEditAddressData itself keeps its earlier values.
                            onConfirmAddressClicked(
                                updatedEditAddressData.copy(address = chosenAddress),
                            )
                            // Setting this flag false removes the sheet, so its radio choice
                            // starts over at the suggested address the next time it opens.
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
        // Retry sends the same edited copy through onSaveClicked again, which runs verification
        // anew. Cancel goes through onBackPressed, so it still asks for confirmation when there
        // are unsaved edits.
        ErrorDialog(
            onRetry = {
                showValidationV1ErrorDialog = false
                onSaveClicked.invoke(updatedEditAddressData)
            },
            onCancel = {
                showValidationV1ErrorDialog = false
                onBackPressed.invoke(updatedEditAddressData)
            },
        )
    }

    // The dialog's single action calls showFullForm on the view model and then hides the dialog.
    if (showRealtorValidationErrorDialog) {
        RealtorValidationFailureDialog {
            showFullForm()
            showRealtorValidationErrorDialog = false
        }
    }

    if (showRealtorValidationWarningDialog) {
        // If the flag is set while editAddressWarningData is null, nothing is drawn but the flag
        // stays set. The dialog then appears as soon as the warning data arrives.
        uiState.editAddressWarningData?.let {
            // Using the address saves the warning address before clearing the warning. Edit only clears
            // it.
            RealtorValidationWarningDialog(
                warningData = it,
                onUseThisAddressClicked = {
                    saveWarningRealtorAddress(it)
                    onWarningDialogDismissed()
                    showRealtorValidationWarningDialog = false
                },
                onEditAddressClicked = {
                    onWarningDialogDismissed.invoke()
                    showRealtorValidationWarningDialog = false
                },
            )
        }
    }

    if (showRealtorValidationSuggestionDialog) {
        // Drawn only while editAddressSuggestionData is non-null, in the same way as the warning
        // dialog.
        uiState.editAddressSuggestionData?.let {
            // Using an address applies the chosen suggestion with its time zone. Edit discards the
            // suggestions.
            RealtorValidationSuggestionsDialog(
                data = it,
                onUseThisAddressClicked = { address, timeZone ->
                    onUseSuggestedAddressClicked.invoke(
                        address,
                        timeZone,
                    )
                    showRealtorValidationSuggestionDialog = false
                },
                onEditClicked = {
                    onSuggestedAddressesDismissed.invoke()
                    showRealtorValidationSuggestionDialog = false
                },
            )
        }
    }

    // System back passes the edited copy too, so it goes through the same unsaved-changes check as
    // the close button.
    BackHandler {
        onBackPressed.invoke(updatedEditAddressData)
    }
}

// Save is enabled by the caller only when the edited data differs from the initial data and is
// valid; back hands over the current edited value.
@Composable
private fun EditAddressTopBar(
    onCloseButtonPressed: () -> Unit,
    onSaveClicked: () -> Unit,
    saveEnabled: Boolean,
) {
    // A compact tertiary Save button sits in the toolbar actions, next to the navigation icon that
    // closes the screen.
    PageTemplateLayoutToolbar(
        title = stringResource(R.string.edit_address),
        hasNavigationIcon = true,
        onNavigationIconClick = onCloseButtonPressed,
        actions = {
            Button(
                text = stringResource(R.string.action_settings_save),
                onClick = onSaveClicked,
                hierarchy = Button.Hierarchy.Tertiary,
                enabled = saveEnabled,
                isCompact = true,
            )
        },
    )
}

/**
 * All conditions must hold for a save. A null state is accepted, but a non-null state must not be
 * blank, so "" fails while null passes. Time zone is required only when its field is shown, and
 * county is not checked here. For example, street1 "1 Main St", city "", a valid zip and no time
 * zone field gives false because of the city.
 */
private fun EditAddressData.canSave(
    country: SsCountry,
    verifyZipError: (String, SsCountry) -> Boolean,
    showingTimeZone: Boolean
): Boolean =
    address.street1.isNotBlank() &&
        address.city.isNotBlank() &&
        (address.state?.isNotBlank() ?: true) &&
        !verifyZipError(address.zip, country) &&
        !(showingTimeZone && timeZoneEnum == null)

/**
 * These helpers read the MutableState at the moment they are called. Callbacks therefore build on
 * the latest copy rather than on the data captured when the column was composed.
 */
private fun currentEditAddressData(state: MutableState<EditAddressData>): EditAddressData = state.value

private fun updateEditAddressData(state: MutableState<EditAddressData>, data: EditAddressData) {
    state.value = data
}

/**
 * Applies one change to the address and writes back a new EditAddressData. For example, a change
 * of it.copy(zip = "12345") keeps every other address field and every non-address field as they
 * were.
 */
private fun editAddress(state: MutableState<EditAddressData>, change: (LocationAddress) -> LocationAddress) =
    updateEditAddressData(state, state.value.copy(address = change(state.value.address)))

// Lays out the address fields and wires their change callbacks.
@Composable
private fun EditAddressScaffold(
    uiState: EditAddressUiState,
    editLocationDataState: MutableState<EditAddressData>,
    criticalErrorState: CriticalErrorState?,
    focusManager: FocusManager,
    onPostalCodeChanged: (postalCode: String, country: SsCountry) -> Unit,
    verifyZipError: (String, SsCountry) -> Boolean,
    verifyZipInput: (String, SsCountry) -> Boolean,
    resolveTimeZoneError: () -> Unit,
    hasTimeZoneError: Boolean,
    scaffoldPadding: PaddingValues
) {
    // The column fills the page inside the Scaffold's padding plus one spacing step, and scrolls
    // vertically so all fields stay reachable when the keyboard is open.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(scaffoldPadding)
            .padding(SsTheme.spacing.m)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Reading value here makes the column recompose whenever the edited copy changes.
        // singleError is null unless the critical error is a SingleError.
        val data = currentEditAddressData(editLocationDataState)
        val singleError = (criticalErrorState as? CriticalErrorState.SingleError)?.error
        // The options come from uiState; the selection callback indexes that list.
        PropertyTypeAndStreetAddresses(
            showPropertyTypeField = uiState.shouldShowPropertyTypeField,
            selectedProperty = data.residenceType,
            residenceTypes = uiState.editAddressData.residenceTypes,
            onResidenceTypeSelected = {
                updateEditAddressData(
                    editLocationDataState,
                    currentEditAddressData(editLocationDataState).copy(
                        residenceType = uiState.editAddressData.residenceTypes[it]
                    )
                )
            },
            street1 = data.address.street1,
            street1Error = when {
                // MultipleErrors is checked first, so it takes precedence over any single issue
                // type.
                criticalErrorState is CriticalErrorState.MultipleErrors -> stringResource(R.string.address_not_found_error)
                // Street 1 carries the text for these issues; zip, state and city get an empty
                // string instead, which still marks them as errors.
                singleError == RealtorIssueType.InvalidCityStateZip || singleError == RealtorIssueType.DualAddress ->
                    stringResource(R.string.address_not_found_error)
                // Each remaining single issue that concerns street1 gets its own message; any
                // other issue leaves street1 without an error.
                singleError == RealtorIssueType.POBox -> stringResource(R.string.po_box_error)
                singleError == RealtorIssueType.GeneralDeliveryAddress -> stringResource(R.string.general_delivery_error)
                else -> null
            },
            onStreet1Change = { street1 -> editAddress(editLocationDataState) { it.copy(street1 = street1) } },
            street2 = data.address.street2,
            street2Error = if (singleError == RealtorIssueType.MissingSecondaryAddress) {
                stringResource(R.string.missing_secondary_address_error)
            } else {
                null
            },
            onStreet2Change = { street2 -> editAddress(editLocationDataState) { it.copy(street2 = street2) } },
            focusManager = focusManager
        )

        // Zip edits also go to onPostalCodeChanged, which looks up the city, county and state.
        PostalCodeAndStateRow(
            postalCode = data.address.zip,
            postalCodeError = when {
                // An empty string marks the zip field as an error without text; the message for
                // these issues is shown under street1.
                criticalErrorState is CriticalErrorState.MultipleErrors -> ""
                singleError == RealtorIssueType.InvalidCityStateZip -> ""
                // Here the zip field carries the message itself, because the issue concerns only
                // the postal code.
                singleError == RealtorIssueType.MilitaryOrDiplomaticZip -> stringResource(R.string.cannot_be_monitored_error)
                else -> null
            },
            usState = data.address.state.orEmpty(),
            usStateError = if (criticalErrorState is CriticalErrorState.MultipleErrors ||
                singleError == RealtorIssueType.InvalidCityStateZip
            ) "" else null,
            ukCounty = data.address.county,
            country = uiState.editAddressData.address.country,
            usStateOptions = uiState.editAddressData.states,
            ukCountyOptions = uiState.editAddressData.ukCounties,
            onPostalCodeChanged = { zip ->
                editAddress(editLocationDataState) { it.copy(zip = zip) }
                onPostalCodeChanged(zip, uiState.editAddressData.address.country)
            },
            onUkCountyChanged = { county -> editAddress(editLocationDataState) { it.copy(county = county) } },
            onUsStateChanged = { state -> editAddress(editLocationDataState) { it.copy(state = state) } },
            verifyPostalCodeErrors = verifyZipError,
            verifyPostalCodeInput = verifyZipInput,
            focusManager = focusManager
        )

        // The city is flagged with a blank error for the same issues as zip and state. The US
        // county and the time zone are shown only when uiState asks for them.
        CityAndCounty(
            city = data.address.city,
            cityError = if (criticalErrorState is CriticalErrorState.MultipleErrors ||
                singleError == RealtorIssueType.InvalidCityStateZip
            ) "" else null,
            onCityChanged = { city -> editAddress(editLocationDataState) { it.copy(city = city) } },
            shouldShowUSCounty = uiState.shouldShowUSCountyField,
            shouldShowTimeZone = uiState.shouldShowTimeZoneField,
            usCounty = data.address.county,
            onUSCountyChanged = { county -> editAddress(editLocationDataState) { it.copy(county = county) } },
            onTimeZoneChanged = { timeZone ->
                updateEditAddressData(
                    editLocationDataState,
                    currentEditAddressData(editLocationDataState).copy(timeZoneEnum = timeZone)
                )
                resolveTimeZoneError()
            },
            hasTimeZoneError = hasTimeZoneError,
            timeZoneEnum = data.timeZoneEnum,
            focusManager = focusManager
        )
    }
}

/**
 * Draws the header, the optional property type dropdown and the two street inputs. Each field
 * reports changes through its callback and does not hold its own copy.
 */
@Composable
private fun PropertyTypeAndStreetAddresses(
    showPropertyTypeField: Boolean,
    selectedProperty: ResidenceType,
    residenceTypes: List<ResidenceType>,
    onResidenceTypeSelected: (Int) -> Unit,
    street1: String,
    street1Error: String?,
    onStreet1Change: (String) -> Unit,
    street2: String,
    street2Error: String?,
    onStreet2Change: (String) -> Unit,
    focusManager: FocusManager,
) {
    BodyLargeText(
        text = stringResource(id = R.string.edit_address_header),
    )

    // When the dropdown is hidden, residenceType keeps its loaded value, which is also what the
    // saver stores.
    if (showPropertyTypeField) {
        DropdownInput(
            modifier = Modifier.padding(top = SsTheme.spacing.s),
            items = residenceTypes.map {
                // Labels are built from toString: lowercased, then the first character uppercased,
                // so a value printing as "ABC" shows as "Abc". The selection comes back by index
                // into the same residenceTypes list.
                it.toString().lowercase().replaceFirstChar { firstChar -> firstChar.uppercaseChar() }
            },
            selectedItem = selectedProperty.toString().lowercase().replaceFirstChar { firstChar -> firstChar.titlecase() },
            label = stringResource(id = R.string.property_type),
            onItemSelected = { index, _ ->
                onResidenceTypeSelected(index)
            },
        )
    }

    TextInput(
        modifier = Modifier.padding(top = SsTheme.spacing.s),
        text = street1,
        onValueChange = { onStreet1Change(it) },
        label = stringResource(id = R.string.address_cap),
        // A blank street1 is always flagged as required, and this message takes priority over any
        // street1Error.
        helperText = if (street1.isBlank()) {
            stringResource(id = R.string.edit_address_error)
        } else street1Error?.takeIf { it.isNotBlank() },
        isError = street1.isBlank() || street1Error != null,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(
            onNext = { focusManager.moveFocus(FocusDirection.Next) },
        ),
    )

    // Street 2 is optional; only a missing-secondary-address issue marks it as an error.
    TextInput(
        modifier = Modifier.padding(top = SsTheme.spacing.s),
        text = street2,
        onValueChange = { onStreet2Change(it) },
        label = stringResource(id = R.string.apt_suite_floor),
        helperText = street2Error?.takeIf { it.isNotBlank() },
        isError = street2Error != null,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(
            onNext = { focusManager.moveFocus(FocusDirection.Next) },
        ),
    )
}

/**
 * Country decides the label, keyboard type, length message and whether the second dropdown is a US
 * state or a UK county. A zip edit is forwarded only if verifyPostalCodeInput accepts it.
 */
@Composable
private fun PostalCodeAndStateRow(
    postalCode: String,
    postalCodeError: String?,
    usState: String,
    usStateError: String?,
    ukCounty: String,
    country: SsCountry,
    usStateOptions: List<String>,
    ukCountyOptions: List<String>,
    onPostalCodeChanged: (String) -> Unit,
    onUkCountyChanged: (String) -> Unit,
    onUsStateChanged: (String) -> Unit,
    verifyPostalCodeErrors: (String, SsCountry) -> Boolean,
    verifyPostalCodeInput: (String, SsCountry) -> Boolean,
    focusManager: FocusManager
) {
    val zipCodeMinLength = Vars.MIN_ZIP_CODE_LENGTH
    val zipCodeMaxLength = Vars.MAX_ZIP_CODE_LENGTH
    // Both when expressions have no else branch, so they must list every SsCountry case.
    val postalCodeTextInput = when (country) {
        SsCountry.US -> stringResource(R.string.zip_code_cap)
        SsCountry.GB -> stringResource(R.string.postal_code_cap)
    }
    // Starts with the length message for the country. The three outcomes are: a failing format
    // check keeps that message; a passing zip with a postalCodeError of null or "" shows no text;
    // a passing zip with a non-blank error shows that error.
    var zipCodeError: String? = when (country) {
        SsCountry.US -> stringResource(R.string.edit_zip_error, zipCodeMaxLength)
        SsCountry.GB -> stringResource(R.string.edit_postal_error, zipCodeMinLength, zipCodeMaxLength)
    }
    // A failed format check keeps the length message; otherwise the given error is shown, if any
    if (!verifyPostalCodeErrors(postalCode, country)) {
        zipCodeError = if (postalCodeError.isNullOrBlank()) null else postalCodeError
    }
    // A non-null but blank postalCodeError still marks the field, even though no message text is
    // shown for it.
    val postalCodeIsError = verifyPostalCodeErrors(postalCode, country) || postalCodeError != null

    // US zips open a numeric keyboard and GB postcodes a text keyboard. Both move focus to the
    // next field on the Next action.
    val keyboardOptions = KeyboardOptions(
        keyboardType = when (country) {
            SsCountry.US -> KeyboardType.Number
            SsCountry.GB -> KeyboardType.Text
        },
        imeAction = ImeAction.Next
    )
    val keyboardActions = KeyboardActions(onNext = {
        focusManager.moveFocus(FocusDirection.Next)
    })
    Row(
        modifier = Modifier.padding(top = SsTheme.spacing.s),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Because text comes from state, rejected input never reaches onPostalCodeChanged and the
        // field keeps showing its previous value.
        TextInput(
            modifier = Modifier.weight(1f),
            text = postalCode,
            label = postalCodeTextInput,
            helperText = zipCodeError,
            isError = postalCodeIsError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            onValueChange = { if (verifyPostalCodeInput(it, country)) onPostalCodeChanged(it) }
        )
        // The postal code input and the dropdown each take weight 1f, so they split the row width
        // equally around the spacer.
        Spacer(modifier = Modifier.width(SsTheme.spacing.m))
        when (country) {
            SsCountry.US -> {
                // As with the postal code, a blank error marks the field with no message.
                DropdownInput(
                    modifier = Modifier.weight(1f),
                    items = usStateOptions,
                    selectedItem = usState,
                    label = stringResource(R.string.state_cap),
                    isError = usStateError != null,
                    errorText = if (usStateError.isNullOrBlank()) null else usStateError,
                    onItemSelected = { _, state -> onUsStateChanged(state) },
                )
            }
            SsCountry.GB -> {
                // The county dropdown is given no error, so county errors never appear in this row.
                DropdownInput(
                    modifier = Modifier.weight(1f),
                    items = ukCountyOptions,
                    selectedItem = ukCounty,
                    label = stringResource(R.string.county_cap),
                    onItemSelected = { _, newCounty -> onUkCountyChanged(newCounty) }
                )
            }
        }
    }
}

@Composable
private fun CityAndCounty(
    city: String,
    cityError: String?,
    onCityChanged: (String) -> Unit,
    shouldShowUSCounty: Boolean,
    shouldShowTimeZone: Boolean,
    usCounty: String,
    onUSCountyChanged: (String) -> Unit,
    onTimeZoneChanged: (TimeZoneEnum?) -> Unit,
    hasTimeZoneError: Boolean,
    timeZoneEnum: TimeZoneEnum?,
    focusManager: FocusManager
) {
    // Draws city, the optional US county and the optional time zone. Edits go back through the
    // callbacks into the shared edited copy.
    TextInput(
        modifier = Modifier.padding(top = SsTheme.spacing.s),
        text = city,
        label = stringResource(R.string.city_cap),
        // An empty or whitespace-only city always shows the required-field message; only a
        // non-blank cityError is shown as text, but any non-null cityError marks the field.
        helperText = if (city.isBlank()) {
            stringResource(R.string.edit_city_error)
        } else cityError?.takeIf { it.isNotBlank() },
        isError = city.isBlank() || cityError != null,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
        onValueChange = { onCityChanged(it) },
    )

    // The US county field shows as required when blank, but canSave does not check county, so a
    // blank county does not disable Save.
    if (shouldShowUSCounty) {
        TextInput(
            modifier = Modifier.padding(top = SsTheme.spacing.s),
            text = usCounty,
            label = stringResource(R.string.county_cap),
            helperText = if (usCounty.isBlank()) stringResource(R.string.field_required) else null,
            isError = usCounty.isBlank(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
            onValueChange = { onUSCountyChanged(it) },
        )
    }
    // The required message is always supplied, and hasTimeZoneError alone decides whether it
    // shows. The labels keep TimeZoneEnum's order, so a picked index maps back to its entry.
    if (shouldShowTimeZone) {
        // A picked index is mapped back through TimeZoneEnum.fromIndex. The scaffold then stores
        // the result and calls resolveTimeZoneError.
        DropdownInput(
            modifier = Modifier.padding(top = SsTheme.spacing.s),
            items = TimeZoneEnum.timeZones,
            selectedItem = timeZoneEnum?.description,
            label = stringResource(R.string.time_zone),
            errorText = stringResource(R.string.field_required),
            isError = hasTimeZoneError
        ) { index, _ ->
            onTimeZoneChanged(TimeZoneEnum.fromIndex(index))
        }
    }
}

/**
 * Offers the suggested address and the address as entered; the chosen one goes to
 * [onContinueClicked] only while [isConfirm] is set.
 */
@Composable
private fun ConfirmYourAddressBottomSheet(
    onBackCLick: () -> Unit,
    onContinueClicked: (LocationAddress) -> Unit,
    originalAddress: LocationAddress,
    newAddress: LocationAddress,
    isConfirm: Boolean,
) {
    // Defaults to the suggested address. This is plain remember inside the sheet, so the choice is
    // reset each time the sheet is opened.
    var useSuggestedAddress by remember { mutableStateOf(true) }
    // The button is disabled while isConfirm is false, and the screen also checks the flag again
    // when Continue is clicked.
    BottomPanelContent(
        onClose = onBackCLick,
        title = stringResource(R.string.confirm_address),
        body = stringResource(R.string.confirm_address_body),
        content = {
            RadioItemGroup(
                radioItems = listOf(
                    RadioItem(
                        title = stringResource(R.string.suggested_address),
                        description = newAddress.toLongString(),
                        selected = useSuggestedAddress,
                        onClick = { useSuggestedAddress = true }
                    ),
                    RadioItem(
                        title = stringResource(R.string.address_as_entered),
                        description = originalAddress.toLongString(),
                        selected = !useSuggestedAddress,
                        onClick = { useSuggestedAddress = false }
                    )
                )
            )
        },
        buttons = {
            Button(
                stringResource(R.string.use_this_address),
                { onContinueClicked(if (useSuggestedAddress) newAddress else originalAddress) },
                modifier = Modifier.padding(top = SsTheme.spacing.s),
                use = Button.Use.Action,
                enabled = isConfirm
            )
        }
    )
}

/**
 * Builds a two-line address, for example street1 "1 Main St", street2 "Apt 2", city "Springfield",
 * state "IL", zip "62701" gives "1 Main St, Apt 2" then "Springfield, IL 62701". An empty street2
 * drops its comma part, and a null or empty state gives "Springfield 62701".
 */
private fun LocationAddress.toLongString(): String {
    val builder = StringBuilder()
    builder.append(street1)
    if (street2.isNotEmpty()) {
        builder.append(", ")
        builder.append(street2)
    }
    builder.append("\n")
    builder.append(city)
    if (!state.isNullOrEmpty()) {
        builder.append(", ")
        builder.append(state)
    }
    // The zip is always added after a single space, even when the state was left out.
    return builder.append(" ").append(zip).toString()
}
