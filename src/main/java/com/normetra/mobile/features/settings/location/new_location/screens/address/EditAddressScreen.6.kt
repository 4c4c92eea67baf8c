/*
 * Renders the city part of an address-editing form, plus an optional county field and time zone
 * picker, for US or Canadian addresses. The public screen picks a branch from the address type and
 * passes a subset of its parameters to a private helper that draws the inputs. No state is held
 * here: values come in as parameters and edits go out through callbacks, so the caller must feed
 * updated values back in for fields to change.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview

import com.braze.support.StringUtils
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.inputs.DropdownInput
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.toRealtorTimeZone
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorTimeZone
import com.normetra.mobile.network.apphubservice.responses.realtor.filterOutNonUS

import kotlin.text.isBlank

/**
 * Every parameter has a default, so the preview renders with no arguments: address is null, so the
 * second branch runs; city and county are empty, so both show required-field errors; and the time
 * zone picker stays hidden.
 */
@Preview(showBackground = true)
@Composable
fun EditAddressScreen(
    modifier: Modifier = Modifier,
    address: ValidatedAddressModel? = null,
    isUSAddress: Boolean = true,
    shouldShowUSCounty: Boolean = true,
    shouldShowApartment: Boolean = true,
    hasStreetNumberError: Boolean = false,
    hasStreetTypeError: Boolean = false,
    hasStateError: Boolean = false,
    hasCountryError: Boolean = false,
    hasUSCountyError: Boolean = false,
    hasTimeZoneError: Boolean = false,
    streetNumberError: String? = null,
    streetTypeError: String? = null,
    stateError: String? = null,
    countryError: String? = null,
    countyError: String? = null,
    streetNumber: String? = null,
    streetName: String? = null,
    streetType: StreetType? = null,
    state: String? = null,
    country: String? = null,
    usCounty: String? = null,
    city: String? = null,
    cityError: String? = null,
    apartment: String? = null,
    shouldShowTimeZone: Boolean = false,
    timeZoneEnum: TimeZoneEnum? = null,
    onNext: () -> Unit = {},
    onStreetNumberChange: (String) -> Unit = {},
    onStreetNameChange: (String) -> Unit = {},
    onStreetTypeChange: (StreetType) -> Unit = {},
    onStateChange: (String) -> Unit = {},
    onCountryChange: (String) -> Unit = {},
    onUSCountyChange: (String) -> Unit = {},
    onCityChange: (String) -> Unit = {},
    onApartmentChange: (String) -> Unit = {},
    onTimeZoneChanged: (RealtorTimeZone?) -> Unit = {},
) {
    // Read once here and passed down so the helper's IME Next actions can move focus between its
    // fields.
    val focusManager = LocalFocusManager.current
    // The system back gesture is consumed and routed to onNext, so back does not leave the screen
    // by itself.
    BackHandler { onNext() }
    when {
        // A non-null US address and a null or Canadian address draw the same inputs; any other
        // address type matches neither branch and nothing is drawn.
        address != null && address.addressType == AddressType.USAddress -> {
            CityAndCounty(
                city = city.orEmpty(),
                cityError = cityError,
                onCityChanged = onCityChange,
                shouldShowUSCounty = shouldShowUSCounty,
                shouldShowTimeZone = shouldShowTimeZone,
                usCounty = usCounty.orEmpty(),
                onUSCountyChanged = onUSCountyChange,
                onTimeZoneChanged = onTimeZoneChanged,
                hasTimeZoneError = hasTimeZoneError,
                timeZoneEnum = timeZoneEnum,
                focusManager = focusManager
            )
        }
        // A null address lands here, so the form still shows before any validated address exists.
        address == null || address.addressType == AddressType.CAAddress -> {
            CityAndCounty(
                city = city.orEmpty(),
                cityError = cityError,
                onCityChanged = onCityChange,
                shouldShowUSCounty = shouldShowUSCounty,
                shouldShowTimeZone = shouldShowTimeZone,
                usCounty = usCounty.orEmpty(),
                onUSCountyChanged = onUSCountyChange,
                onTimeZoneChanged = onTimeZoneChanged,
                hasTimeZoneError = hasTimeZoneError,
                timeZoneEnum = timeZoneEnum,
                focusManager = focusManager
            )
        }
    }
}

/**
 * Draws up to three inputs in call order. The city field is always drawn, and the county field
 * only when shouldShowUSCounty is true. The time zone picker sits inside the county block, so it
 * needs both shouldShowUSCounty and shouldShowTimeZone to be true.
 */
@Composable
private fun CityAndCounty(
    city: String,
    cityError: String?,
    onCityChanged: (String) -> Unit,
    shouldShowUSCounty: Boolean,
    shouldShowTimeZone: Boolean,
    usCounty: String,
    onUSCountyChanged: (String) -> Unit,
    onTimeZoneChanged: (RealtorTimeZone?) -> Unit,
    hasTimeZoneError: Boolean,
    timeZoneEnum: TimeZoneEnum?,
    focusManager: FocusManager
) {
    TextInput(
        modifier = Modifier.padding(top = SsTheme.spacing.s),
        text = city,
        labelTxt = stringResource(R.string.city_cap),
        errorMessage = if (city.isBlank()) {
            // An empty or whitespace-only city takes precedence over any error passed in by the
            // caller.
            stringResource(R.string.edit_city_error)
        } else {
            // A caller-supplied error is shown only when it has visible text; a non-blank city
            // with a null cityError leaves the field clean.
            if (!StringUtils.isBlank(cityError)) {
                cityError
            } else {
                null
            }
        },
        isError = city.isBlank() || cityError != null,
        keyBoardOptions = KeyboardOptions(
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(
            onNext = {
                focusManager.moveFocus(FocusDirection.Next)
            }
        ),
        onValueChange = {
            onCityChanged(it)
        },
    )

    if (shouldShowUSCounty) {
        TextInput(
            modifier = Modifier
                .padding(top = SsTheme.spacing.s),
            text = usCounty,
            labelTxt = stringResource(R.string.county_cap),
            errorMessage = if (usCounty.isBlank()) {
                // County is required whenever it is shown; this check uses only the local text and
                // no error parameter.
                stringResource(R.string.field_required)
            } else {
                null
            },
            isError = usCounty.isBlank(),
            keyBoardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Next)
                }
            ),
            onValueChange = {
                onUSCountyChanged(it)
            },
        )
        if (shouldShowTimeZone) {
            // The item list and the selection callback each rebuild the filtered list from all
            // RealtorTimeZone entries, so the callback's index maps back to the right entry only
            // because both calls give the same order. For example, if filtering leaves three
            // zones, picking the second one sends the entry at index 1. The selection is null when
            // timeZoneEnum is null, and the error state comes only from hasTimeZoneError.
            DropdownInput(
                modifier = Modifier
                    .padding(top = SsTheme.spacing.s),
                items = filterOutNonUS(RealtorTimeZone.entries.toList()).map { it.name },
                selectedItem = timeZoneEnum?.toRealtorTimeZone()?.name,
                labelTxt = stringResource(R.string.time_zone),
                errorMessage = stringResource(R.string.field_required),
                isError = hasTimeZoneError
            ) { index, _ ->
                onTimeZoneChanged(
                    filterOutNonUS(RealtorTimeZone.entries.toList())[index]
                )
            }
        }
    }
}
