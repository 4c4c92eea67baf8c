/*
 * Renders an address edit form in Compose. The form keeps a saveable local copy of the incoming
 * address data, lets the user change the zip and optionally the time zone, and enables Save only
 * when the fields pass validation. The caller drives the flow through EditAddressUiState: each new
 * state turns the save, edit-warning and time-zone dialogs, and the suggested-address bottom
 * sheet, on or off through local flags. Each dialog clears its own flag before calling back, so it
 * closes without waiting for a new state. Every submission path hands the local data, or a copy of
 * it, to onAddressSubmit.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.validation.address.toTimeZoneEnum
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorTimeZone
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import kotlinx.coroutines.launch

/**
 * Restore reads the same keys that save writes, so a key renamed in one place must be renamed in
 * the other. Each value is cast back to its exact type, and only "state" and "timeZoneEnum" may
 * come back null.
 */
val EditAddressDataSaver: Saver<EditAddressData, Any> = mapSaver(
    save = {
        mapOf(
            "street1" to it.address.street1,
            "street2" to it.address.street2,
            "zip" to it.address.zip,
            "county" to it.address.county,
            "city" to it.address.city,
            "state" to it.address.state,
            "residenceType" to it.residenceType,
            "country" to it.address.country,
            "crossStreet" to it.address.crossStreet,
            "locationOffset" to it.address.locationOffset,
            "timeZoneEnum" to it.timeZoneEnum
        )
    },
    restore = {
        val address = LocationAddress(
            it["street1"] as String,
            it["street2"] as String,
            it["crossStreet"] as String,
            it["city"] as String,
            it["county"] as String,
            it["state"] as String?,
            it["zip"] as String,
            it["country"] as SsCountry,
            it["locationOffset"] as Int
        )
        EditAddressData(
            address = address,
            residenceType = it["residenceType"] as ResidenceType,
            timeZoneEnum = it["timeZoneEnum"] as TimeZoneEnum?
        )
    }
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditAddressScreen(
    state: EditAddressUiState,
    editAddressData: EditAddressData,
    onAddressSubmit: (EditAddressData) -> Unit,
    onZipChanged: (String, SsCountry) -> Unit,
    onTimeZoneSelected: () -> Unit,
    onEditWarningConfirmed: (EditAddressUiState.Warning) -> Unit,
    onEditWarningHandled: () -> Unit,
    onEditWarningDismissed: () -> Unit,
    onTimeZoneEditConfirmed: (LocationAddress, TimeZoneEnum) -> Unit,
    onTimeZoneEditDismissed: () -> Unit,
    verifyZipError: (String, SsCountry) -> Boolean,
    showingTimeZone: Boolean,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    val validationSheetState = rememberModalBottomSheetState()
    // The copy is seeded from editAddressData only on first composition, because rememberSaveable
    // has no keys; later changes to that parameter do not replace the user's edits, and the copy
    // survives recreation through EditAddressDataSaver.
    var data by rememberSaveable(stateSaver = EditAddressDataSaver) { mutableStateOf(editAddressData) }
    // These flags use plain remember, so they reset on recreation; the LaunchedEffect below sets
    // the dialog flags again from state.
    var useSuggestedAddress by remember { mutableStateOf(true) }
    var showSaveConfirmation by remember { mutableStateOf(false) }
    var showEditWarning by remember { mutableStateOf(false) }
    var showTimeZoneWarning by remember { mutableStateOf(false) }
    var showValidationSheet by remember { mutableStateOf(false) }

    // Runs again only when a state unequal to the previous one arrives, so showing a dialog a
    // second time needs a changed state; copying the flags lets each dialog hide itself locally.
    LaunchedEffect(state) {
        showValidationSheet = state.suggestedAddress != null
        showEditWarning = state.showEditWarning
        showTimeZoneWarning = state.showTimeZoneWarning
        showSaveConfirmation = state.showSaveConfirmation
    }

    // Removes the sheet from composition only once its hide animation has finished
    fun hideSheet() {
        // If the hide is cancelled or the sheet is still visible afterwards, the flag stays true
        // and the sheet stays composed.
        scope.launch { validationSheetState.hide() }.invokeOnCompletion {
            if (!validationSheetState.isVisible) {
                showValidationSheet = false
            }
        }
    }

    Column(modifier = modifier) {
        // The zip is written into data first, so onZipChanged receives the new zip together with
        // the current country.
        ZipCodeField(
            zip = data.address.zip,
            onZipChange = { newZip: String ->
                data = data.copy(address = data.address.copy(zip = newZip))
                onZipChanged(newZip, data.address.country)
            }
        )
        // The selector appears only when showingTimeZone is true, and in that case canSave also
        // requires a chosen time zone.
        if (showingTimeZone) {
            TimeZoneSelector(
                selected = data.timeZoneEnum,
                onTimeZoneSelected = { newTimeZone: RealtorTimeZone ->
                    data = data.copy(timeZoneEnum = newTimeZone.toTimeZoneEnum())
                    onTimeZoneSelected()
                }
            )
        }
        // Enabled is recomputed on each recomposition from the local data, and the same data
        // object is what gets submitted.
        Button(
            stringResource(R.string.save),
            { onAddressSubmit(data) },
            enabled = data.canSave(data.address.country, verifyZipError, showingTimeZone)
        )
    }

    // Confirm and dismiss both clear the flag and submit the current data, so closing this dialog
    // either way still saves.
    if (showSaveConfirmation) {
        SaveAddressDialog(
            onConfirm = {
                showSaveConfirmation = false
                onAddressSubmit(data)
            },
            onDismiss = {
                showSaveConfirmation = false
                onAddressSubmit(data)
            }
        )
    }

    // Confirm reports the warning data from state first and then signals that the warning was
    // handled; dismiss only reports the dismissal.
    if (showEditWarning) {
        EditAddressWarningDialog(
            onConfirm = {
                showEditWarning = false
                onEditWarningConfirmed(state.editAddressWarningData)
                onEditWarningHandled()
            },
            onDismiss = {
                showEditWarning = false
                onEditWarningDismissed()
            }
        )
    }

    // The dialog starts from the current address and time zone, and its confirm callback forwards
    // whatever pair the dialog returns.
    if (showTimeZoneWarning) {
        TimeZoneWarningDialog(
            address = data.address,
            timeZone = data.timeZoneEnum,
            onConfirm = { locationAddress: LocationAddress, timeZoneEnum: TimeZoneEnum ->
                showTimeZoneWarning = false
                onTimeZoneEditConfirmed(locationAddress, timeZoneEnum)
            },
            onDismiss = {
                showTimeZoneWarning = false
                onTimeZoneEditDismissed()
            }
        )
    }

    // Reading this into a local val lets the sheet's lambdas use it as non-null without a second
    // null check.
    val address = state.suggestedAddress
    if (showValidationSheet && address != null) {
        ModalBottomSheet(
            onDismissRequest = { hideSheet() },
            sheetState = validationSheetState
        ) {
            // Closing resets the choice to the suggestion and hides the sheet without submitting
            // anything.
            BottomPanelContent(
                onCloseClick = {
                    useSuggestedAddress = true
                    hideSheet()
                },
                title = stringResource(R.string.confirm_address),
                body = stringResource(R.string.confirm_address_body),
                content = {
                    RadioItemGroup(
                        radioItems = listOf(
                            RadioItem(
                                title = stringResource(R.string.suggested_address),
                                description = address.toLongString(),
                                isRecommended = true,
                                selected = useSuggestedAddress,
                                onClick = { useSuggestedAddress = true }
                            ),
                            RadioItem(
                                title = stringResource(R.string.address_as_entered),
                                description = data.address.toLongString(),
                                selected = !useSuggestedAddress,
                                onClick = { useSuggestedAddress = false }
                            )
                        )
                    )
                },
                buttons = {
                    Button(
                        stringResource(R.string.use_this_address),
                        {
                            // Choosing the suggestion replaces only the address; residenceType and
                            // timeZoneEnum keep the user's values.
                            if (useSuggestedAddress) {
                                onAddressSubmit(data.copy(address = address))
                            } else {
                                onAddressSubmit(data)
                            }
                            hideSheet()
                            // The choice is reset to the suggestion so the next time the sheet
                            // opens it starts with the recommended item selected.
                            useSuggestedAddress = true
                        },
                        modifier = Modifier.padding(top = SsTheme.spacing.s),
                        use = Button.Use.Action
                    )
                }
            )
        }
    }
}

/**
 * All conditions must hold, and street2 and crossStreet are not checked. A null state passes, but
 * a blank state fails. For example, street1 "12 Oak Rd", city and county filled, state null,
 * verifyZipError returning false and showingTimeZone false gives true; setting showingTimeZone to
 * true with timeZoneEnum null gives false.
 */
private fun EditAddressData.canSave(
    country: SsCountry,
    verifyZipError: (String, SsCountry) -> Boolean,
    showingTimeZone: Boolean
): Boolean =
    address.street1.isNotBlank() &&
        address.city.isNotBlank() &&
        address.county.isNotBlank() &&
        (address.state?.isNotBlank() ?: true) &&
        !verifyZipError(address.zip, country) &&
        !(showingTimeZone && timeZoneEnum == null)

/**
 * Builds a two-line summary, omitting the comma and value when street2 or state is empty. For
 * example, "12 Oak Rd", "", "Springfield", "IL", "62701" gives "12 Oak Rd\nSpringfield, IL 62701".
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
    // The zip is always preceded by a single space, even when state is omitted, as in "Springfield
    // 62701".
    return builder.append(" ").append(zip).toString()
}
