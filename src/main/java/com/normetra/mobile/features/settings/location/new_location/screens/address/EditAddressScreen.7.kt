/*
 * Renders the address part of an edit-address form: a header, an optional property-type dropdown
 * and two street text fields. The composable keeps no state of its own. Current values and
 * externally supplied error messages come in as parameters. Each edit or selection goes back
 * through its callback, so the caller owns the form state and must feed updated values back in.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction

import com.braze.support.StringUtils
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.inputs.DropdownInput
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.enums.ResidenceType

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

    // The dropdown appears only when the caller asks for it; selectedProperty is still required
    // even when the field is hidden.
    if (showPropertyTypeField) {
        // Each label is the ResidenceType's toString lowercased with its first character
        // capitalized, so a value printing as CONDO shows as Condo. The picked index is passed
        // back unchanged and lines up with residenceTypes because map keeps the list order.
        DropdownInput(
            modifier = Modifier.padding(top = SsTheme.spacing.s),
            items = residenceTypes.map {
                it.toString().lowercase().replaceFirstChar { firstChar -> firstChar.uppercaseChar() }
            },
            selectedValue = selectedProperty.toString().lowercase().replaceFirstChar { firstChar -> firstChar.titlecase() },
            label = stringResource(id = R.string.property_type),
            onItemSelected = { index, _ ->
                onResidenceTypeSelected(index)
            },
        )
    }

    // The first street line is required. A blank value shows the local required-field message
    // ahead of any street1Error, and error mode turns on for either cause.
    TextInput(
       modifier = Modifier.padding(top = SsTheme.spacing.s),
        text = street1,
        onTextChange = { onStreet1Change(it) },
        label = stringResource(id = R.string.address_cap),
        errorMessage = if (street1.isBlank()) {
            stringResource(id = R.string.edit_address_error)
        } else if(StringUtils.isBlank(street1Error).not()) {
            street1Error
        } else null,
        isErrorMode = street1.isBlank() || street1Error != null,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(
            onNext = { focusManager.moveFocus(FocusDirection.Next) },
        ),
    )

    // The second line has no blank check, so it shows an error only when the caller supplies
    // street2Error.
    TextInput(
        modifier = Modifier.padding(top = SsTheme.spacing.s),
        text = street2,
        onTextChange = { onStreet2Change(it) },
        label = stringResource(id = R.string.apt_suite_floor),
        errorMessage = if (StringUtils.isBlank(street2Error).not()) {
            street2Error
        } else {
            null
        },
        isErrorMode = street2Error != null,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(
            onNext = { focusManager.moveFocus(FocusDirection.Next) },
        ),
    )

}
