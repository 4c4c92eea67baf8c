/*
 * Lays out the address form's postal-code field beside a region dropdown, which lists US states or
 * UK counties depending on the country. The country also sets the field's label, keyboard and
 * error text. Each edit must pass verifyPostalCodeInput before it reaches onPostalCodeChanged.
 * verifyPostalCodeErrors and the caller's postalCodeError decide which message and error icon
 * appear. Two previews render the whole EditAddressScreen.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.inputs.DropdownInput
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.Vars

/**
 * Holds no state of its own: every value shown arrives as a parameter and every edit leaves
 * through a callback, so the caller must pass the updated postalCode, usState or ukCounty back in
 * for the inputs to change.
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
    // zip code text
    val zipCodeMinLength = Vars.MIN_ZIP_CODE_LENGTH
    val zipCodeMaxLength = Vars.MAX_ZIP_CODE_LENGTH
    // Each when over country lists only US and GB, so a new SsCountry entry needs a branch here
    // and in the other country whens before these expressions compile.
    val postalCodeTextInput = when (country) {
        SsCountry.US -> stringResource(R.string.zip_code_cap)
        SsCountry.GB -> stringResource(R.string.postal_code_cap)
    }
    // The US message is formatted with the maximum length only, while the GB message takes both
    // the minimum and maximum lengths.
    var zipCodeError: String? = when (country) {
        SsCountry.US -> stringResource(R.string.edit_zip_error, zipCodeMaxLength)
        SsCountry.GB -> stringResource(R.string.edit_postal_error, zipCodeMinLength, zipCodeMaxLength)
    }
    // A failed format check keeps the length message; otherwise the given error is shown, if any
    if (!verifyPostalCodeErrors(postalCode, country)) {
        zipCodeError = if (postalCodeError.isNullOrBlank()) null else postalCodeError
    }
    // The icon follows a separate rule from the text: it is on whenever the check returns true or
    // the caller passes any non-null error, including a blank one whose text was dropped above.
    val trailingIconError = verifyPostalCodeErrors(postalCode, country) || postalCodeError != null

    // zip code & usState
    val keyboardOptions = KeyboardOptions(
        keyboardType = when (country) {
            SsCountry.US -> KeyboardType.Number
            SsCountry.GB -> KeyboardType.Text
        },
        imeAction = ImeAction.Next
    )
    // Pressing Next on the keyboard moves focus to the following focusable field instead of
    // closing the keyboard.
    val keyboardActions = KeyboardActions(onNext = {
        focusManager.moveFocus(FocusDirection.Next)
    })
    Row(
        modifier = Modifier.padding(top = SsTheme.spacing.s),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The field only displays postalCode, so text rejected by verifyPostalCodeInput is never
        // forwarded and the visible value stays as it was. Both inputs use weight 1f, so they
        // split the row's width equally around the spacer.
        TextInput(
            modifier = Modifier.weight(1f),
            text = postalCode,
            label = postalCodeTextInput,
            error = zipCodeError,
            iconError = trailingIconError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            onValueChange = { if (verifyPostalCodeInput(it, country)) onPostalCodeChanged(it) }
        )
        Spacer(modifier = Modifier.width(SsTheme.spacing.m))
        when (country) {
            SsCountry.US -> {
                // state text
                val stateTextInput = stringResource(R.string.state_cap)
                // A blank error becomes null so no empty message line is drawn, while the icon at
                // iconError still checks only for non-null.
                val stateError = if (usStateError.isNullOrBlank()) null else usStateError
                DropdownInput(
                    modifier = Modifier.weight(1f),
                    options = usStateOptions,
                    selectedOption = usState,
                    label = stateTextInput,
                    iconError = usStateError != null,
                    error = stateError,
                    onOptionSelected = { _, state -> onUsStateChanged(state) },
                )
            }
            SsCountry.GB -> {
                // county text
                val ukCountyTextInput = stringResource(R.string.county_cap)
                // The county dropdown takes no error or icon arguments, so this row never marks a
                // county as invalid.
                DropdownInput(
                    modifier = Modifier.weight(1f),
                    options = ukCountyOptions,
                    selectedOption = ukCounty,
                    label = ukCountyTextInput,
                    onOptionSelected = { _, newCounty -> onUkCountyChanged(newCounty) }
                )
            }
        }
    }
}

/**
 * Renders the screen filled with sample US data and no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewEditAddressScreenUS() {
    SsTheme {
        EditAddressScreen(
            screenData = EditAddressData(
                streetAddress = "sample street",
                streetAddress2 = "unit 4",
                city = "San Jose",
                zipCode = "12345",
                stateOrCounty = "California",
                country = SsCountry.US,
                timeZone = TimeZoneEnum.PACIFIC
            ),
            updateAddressScreenData = {},
            updateTimeZone = {},
            onSaveClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ExpandedFormErrors() {
    SsTheme {
        // Passes only a default InputValidations and leaves every other argument to
        // EditAddressScreen's defaults.
        EditAddressScreen(
            inputValidations = InputValidations(),
        )
    }
}
