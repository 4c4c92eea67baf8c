/*
 * Builds the address-editing form as three groups inside one vertically scrolling column: property
 * type with street lines, postal code with state and county, then city, county and time zone.
 * Editable values are read from and written back to editLocationDataState through
 * currentEditAddressData and updateEditAddressData, each write being a copy of the current data
 * with one field replaced. Option lists, the country and the field-visibility flags come from
 * uiState instead. Error text for each field is derived from criticalErrorState, where null gives
 * no text and a MultipleErrors state puts the message on the first street line only. Postal code
 * and time zone changes are handed to onZipChanged and onTimeZoneChanged together with the
 * caller's callbacks.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorIssueType
import com.normetra.mobile.network.yodaservice.enums.SsCountry

// Lays out the address fields and wires their change callbacks.
@Composable
fun EditAddressScreen(
    uiState: EditAddressUiState,
    editLocationDataState: MutableState<EditAddressData>,
    criticalErrorState: CriticalErrorState?,
    focusManager: FocusManager,
    onPostalCodeChanged: (postalCode: String, country: SsCountry) -> Unit,
    onUsCountySelected: (
        selectedCountyValue: USCounty, shouldShowDaylightSavingTimeAlert: Boolean
    ) -> Unit,
    onUkCountySelected: (selectedCountyCode: String, shouldShowDaylightSavingTimeAlert: Boolean) -> Unit,
    getTimeZoneAndContinue: () -> Unit,
    shouldShowEnhancedMonitoringFeature: Boolean,
    scaffoldPadding: PaddingValues
) {

        // Scaffold padding is applied before the theme spacing, so content sits inside the
        // scaffold's insets plus a fixed margin. The scroll modifier comes last, so the scrolling
        // area lies inside both paddings.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPadding)
                .padding(SsTheme.spacing.m)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The visibility flag and the list of choices come from uiState, while the selected
            // value is read from the editable state, so picking a type updates the selection
            // without changing the choices.
            val shouldShowPropertyTypeField = uiState.shouldShowPropertyTypeField
            val selectedPropertyType = currentEditAddressData(editLocationDataState).residenceType
            val propertyTypes = uiState.editAddressData.residenceTypes
            // Every change callback calls currentEditAddressData when it runs, not when the lambda
            // is built, so it copies whatever the other fields last wrote and does not undo their
            // edits. The property type callback treats its argument as an index into uiState's
            // residenceTypes, so the index must be inside that list.
            PropertyTypeAndStreetAddresses(
                shouldShowPropertyTypeField = shouldShowPropertyTypeField,
                selectedPropertyType = selectedPropertyType,
                propertyTypes = propertyTypes,
                onPropertyTypeSelected = {
                    updateEditAddressData(
                        editLocationDataState,
                        currentEditAddressData(editLocationDataState).copy(
                            residenceType = uiState.editAddressData.residenceTypes[it]
                        )
                    )
                },
                street1 = currentEditAddressData(editLocationDataState).address.street1,
                street1ErrorText = when (criticalErrorState) {
                    is CriticalErrorState.MultipleErrors ->
                        stringResource(R.string.address_not_found_error)

                    is CriticalErrorState.SingleError -> when (criticalErrorState.error) {
                        // Both of these issue types, and the MultipleErrors case above, put the
                        // same address-not-found text on the first street line.
                        RealtorIssueType.InvalidCityStateZip, RealtorIssueType.DualAddress ->
                            stringResource(R.string.address_not_found_error)

                        // For example, SingleError(POBox) yields the PO box message here, while
                        // street2, postal code, state and city all get null. Any issue type not
                        // listed here leaves this field without error text.
                        RealtorIssueType.POBox -> stringResource(R.string.po_box_error)
                        RealtorIssueType.GeneralDeliveryAddress -> stringResource(R.string.general_delivery_error)
                        else -> null
                    }

                    else -> null
                },
                onStreet1Change = {
                    updateEditAddressData(
                        editLocationDataState,
                        currentEditAddressData(editLocationDataState).copy(
                            address = currentEditAddressData(
                                editLocationDataState
                            ).address.copy(street1 = it)
                        )
                    )
                },
                street2 = currentEditAddressData(editLocationDataState).address.street2,
                street2ErrorText = when (criticalErrorState) {
                    is CriticalErrorState.SingleError -> when (criticalErrorState.error) {
                        // Only MissingSecondaryAddress marks the second street line. A
                        // MultipleErrors state gives null here, unlike postal code, state and
                        // city, which get an empty string.
                        RealtorIssueType.MissingSecondaryAddress -> stringResource(R.string.missing_secondary_address_error)
                        else -> null
                    }

                    else -> null
                },
                onStreet2Change = {
                    updateEditAddressData(
                        editLocationDataState,
                        currentEditAddressData(editLocationDataState).copy(
                            address = currentEditAddressData(
                                editLocationDataState
                            ).address.copy(street2 = it)
                        )
                    )
                },
                focusManager = focusManager
            )


            // Postal code edits do not write the state directly but go through onZipChanged with
            // onPostalCodeChanged and the editable state. The country is read from uiState, not
            // from the edited address, so no callback in this form changes it. The US and UK
            // county callbacks are passed through unchanged, and onCountyChange writes the same
            // address.county field as the county callback in CityAndCounty.
            PostalCodeAndStateRow(
                zip = currentEditAddressData(editLocationDataState).address.zip,
                zipErrorText = when (criticalErrorState) {
                    is CriticalErrorState.MultipleErrors ->
                        // Note: The street field shows the address not found error instead
                        ""

                    is CriticalErrorState.SingleError -> when (criticalErrorState.error) {
                        // Here an empty string is returned instead of null, so this case is kept
                        // apart from the no-error case. Per the existing notes, the message itself
                        // is shown on the street field.
                        RealtorIssueType.InvalidCityStateZip ->
                            // Note: We don't show another zip error here since we show an
                            // address error in place of the city error
                            ""

                        // MilitaryOrDiplomaticZip produces a message only on the postal code
                        // field; the state and city branches have no case for it and return null.
                        RealtorIssueType.MilitaryOrDiplomaticZip ->
                            stringResource(R.string.cannot_be_monitored_error)

                        else -> null
                    }

                    else -> null
                },
                state = currentEditAddressData(editLocationDataState).address.state,
                stateErrorText = when (criticalErrorState) {
                    is CriticalErrorState.SingleError -> when (criticalErrorState.error) {
                        // The state error follows the same rules as the postal code error, except
                        // that it has no military or diplomatic case.
                        RealtorIssueType.InvalidCityStateZip ->
                            // Note: We don't show another state error here since we show an
                            // address error in place of the city error
                            ""

                        else -> null
                    }

                    is CriticalErrorState.MultipleErrors ->
                        // Note: The street field shows the address not found error instead
                        ""

                    else -> null
                },
                county = currentEditAddressData(editLocationDataState).address.county,
                country = uiState.editAddressData.address.country,
                stateList = uiState.editAddressData.states,
                ukCountyList = uiState.editAddressData.ukCounties,
                onZipChange = {
                    onZipChanged(
                        onPostalCodeChanged, editLocationDataState, it
                    )
                },
                onStateChange = {
                    updateEditAddressData(
                        editLocationDataState,
                        currentEditAddressData(editLocationDataState).copy(
                            address = currentEditAddressData(editLocationDataState).address.copy(
                                state = it
                            )
                        )
                    )
                },
                onCountyChange = {
                    updateEditAddressData(
                        editLocationDataState,
                        currentEditAddressData(editLocationDataState).copy(
                            address = currentEditAddressData(editLocationDataState).address.copy(
                                county = it
                            )
                        )
                    )
                },
                onUsCountySelected = onUsCountySelected,
                onUkCountySelected = onUkCountySelected,
                focusManager = focusManager
            )


            // The city error repeats the state field's rules. Whether the county and time zone
            // fields appear depends on uiState's flags. A selected time zone goes through
            // onTimeZoneChanged with getTimeZoneAndContinue, and the value shown is read back from
            // timeZoneEnum in the editable state.
            CityAndCounty(
                city = currentEditAddressData(editLocationDataState).address.city,
                cityErrorText = when (criticalErrorState) {
                    is CriticalErrorState.SingleError -> when (criticalErrorState.error) {
                        RealtorIssueType.InvalidCityStateZip ->
                            // Note: We don't show another city error here since we show an
                            // address error in place of the city error
                            ""

                        else -> null
                    }

                    is CriticalErrorState.MultipleErrors ->
                        // Note: The street field shows the address not found error instead
                        ""

                    else -> null
                },
                onCityChange = {
                    updateEditAddressData(
                        editLocationDataState,
                        currentEditAddressData(editLocationDataState).copy(
                            address = currentEditAddressData(editLocationDataState).address.copy(
                                city = it
                            )
                        )
                    )
                },
                shouldShowUSCountyField = uiState.shouldShowUSCountyField,
                shouldShowTimezoneField = uiState.shouldShowTimeZoneField,
                county = currentEditAddressData(editLocationDataState).address.county,
                onCountyChange = {
                    updateEditAddressData(
                        editLocationDataState,
                        currentEditAddressData(editLocationDataState).copy(
                            address = currentEditAddressData(editLocationDataState).address.copy(
                                county = it
                            )
                        )
                    )
                },
                onTimezoneSelected = {
                    onTimeZoneChanged(
                        getTimeZoneAndContinue, editLocationDataState, it
                    )
                },
                shouldShowEnhancedMonitoringFeature = shouldShowEnhancedMonitoringFeature,
                selectedTimezone = currentEditAddressData(editLocationDataState).timeZoneEnum,
                focusManager = focusManager
            )
             
        }
}
