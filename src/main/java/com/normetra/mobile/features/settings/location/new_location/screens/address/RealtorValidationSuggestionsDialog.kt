/*
 * Shows an address confirmation dialog with radio rows for the address the user entered, a first
 * suggested address and an optional second suggestion, and keeps which row is chosen in local
 * Compose state. Each row's click writes its address into that state, and the primary button
 * passes the chosen address together with the time zone from the supplied data to the caller. The
 * edit button hands control back without a selection. Two previews render the dialog with one and
 * with two suggestions.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.input_dialog.RadioItemGroupGroupInputDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import com.normetra.mobile.network.yodaservice.responses.toMultilineAddress

/**
 * Lets the user pick between the address they entered and the suggested addresses.
 *
 * @param data the information from the VM needed to configure the dialog
 * @param onUseThisAddressClicked what to do when the "use this address" button is clicked
 * @param onEditClicked what to do when the "edit" button is clicked
 */
@Composable
fun RealtorValidationSuggestionsDialog(
    data: EditAddressSuggestionData,
    onUseThisAddressClicked: (LocationAddress, TimeZoneEnum) -> Unit,
    onEditClicked: () -> Unit
) {
    // This is used to track what address is selected by the user
    // We set the initial value to null to not have anything selected on load up.
    var selectedAddress: LocationAddress? by remember { mutableStateOf<LocationAddress?>(null) }

    // The list is rebuilt on every recomposition, so each row's selected flag is recomputed from
    // the current selectedAddress rather than stored per row.
    RadioItemGroupGroupInputDialog(
        headline = stringResource(id = R.string.confirm_address),
        body = stringResource(id = R.string.confirm_address_body_realtor),
        radioItems = buildList {
            // The entered address is always the first row. A row counts as selected when the held
            // address is equal (==) to that row's address, so selection follows equality rather
            // than row position.
            add(
                RadioItem(
                    title = stringResource(id = R.string.you_entered_label),
                    description = data.inputtedAddress.toMultilineAddress(),
                    enabled = true,
                    selected = selectedAddress == data.inputtedAddress,
                    onClick = { selectedAddress = data.inputtedAddress }
                )
            )

            // The label wording depends only on whether a second suggestion exists: with two
            // suggestions the plural string heads them, and with one the singular string is used.
            val suggestedLabel = if (data.suggestedAddressTwo != null) {
                stringResource(id = R.string.suggested_addresses_label)
            } else {
                stringResource(id = R.string.suggested_address_label)
            }

            // The first suggestion is required in the data and always gets the second row,
            // carrying the label chosen above.
            add(
                RadioItem(
                    title = suggestedLabel,
                    description = data.suggestedAddressOne.toMultilineAddress(),
                    enabled = true,
                    selected = selectedAddress == data.suggestedAddressOne,
                    onClick = { selectedAddress = data.suggestedAddressOne }
                )
            )

            // The third row is added only when a second suggestion is present, and no title is
            // passed. It therefore sits beneath the first suggestion's label as part of the same
            // suggested group.
            data.suggestedAddressTwo?.let { addressTwo ->
                add(
                    RadioItem(
                        enabled = true,
                        description = addressTwo.toMultilineAddress(),
                        selected = selectedAddress == data.suggestedAddressTwo,
                        onClick = { selectedAddress = data.suggestedAddressTwo }
                    )
                )
            }
        },
        buttons = {
            Button(
                text = stringResource(id = R.string.use_this_address),
                onClick = {
                    selectedAddress?.let {
                        // The button is already disabled while nothing is selected, and this null
                        // check also keeps the callback from firing in that state. The time zone
                        // comes from the dialog data unchanged, whichever address is picked.
                        onUseThisAddressClicked.invoke(it, data.timeZoneEnum)
                    }
                },
                enabled = selectedAddress != null
            )

            Button(
                text = stringResource(R.string.edit),
                onClick = onEditClicked,
                hierarchy = Button.Hierarchy.Tertiary,
                enabled = true
            )
        }
    )
}

/**
 * Preview with a single suggestion, so the singular label is shown and only two rows appear.
 */
@Preview(showSystemUi = true)
@Composable
private fun RealtorValidationSuggestionsDialogSingle() {
    SsTheme {
        // The entered address and the suggestion differ only in street casing and in the ZIP being
        // extended from "12345" to "12345-6789". This shows the case where a suggestion is a
        // corrected form of the input.
        RealtorValidationSuggestionsDialog(
            data = EditAddressSuggestionData(
                inputtedAddress = LocationAddress(
                    "100 EXAMPLE LANE", "", "", "SPRINGFIELD", "", "CA", "12345", SsCountry.US, 0
                ),
                suggestedAddressOne = LocationAddress(
                    "100 Example Lane", "", "", "SPRINGFIELD", "", "CA", "12345-6789", SsCountry.US, 0
                ),
                suggestedAddressTwo = null,
                timeZoneEnum = TimeZoneEnum.LOS_ANGELES
            ),
            onUseThisAddressClicked = { _, _ -> },
            onEditClicked = {}
        )
    }
}

/**
 * Preview with two suggestions, where the plural label is shown and three rows appear. The empty
 * street2 values show how blank optional fields come out in the multiline address.
 */
@Preview(showSystemUi = true)
@Composable
private fun RealtorValidationSuggestionsDialogMultiple() {
    SsTheme {
        // Here the entered address and both suggestions are different streets and cities, so the
        // three rows show fully distinct addresses.
        RealtorValidationSuggestionsDialog(
            data = EditAddressSuggestionData(
                inputtedAddress = LocationAddress(
                    "200 Sample Road", "", "", "Riverton", "", "CA", "54321", SsCountry.US, 0
                ),
                suggestedAddressOne = LocationAddress(
                    "100 Example Lane", "", "", "SPRINGFIELD", "", "CA", "12345-6789", SsCountry.US, 0
                ),
                suggestedAddressTwo = LocationAddress(
                    "300 Sample Road", "", "", "Lakeside", "", "CA", "67890", SsCountry.US, 0
                ),
                timeZoneEnum = TimeZoneEnum.LOS_ANGELES
            ),
            onUseThisAddressClicked = { _, _ -> },
            onEditClicked = {}
        )
    }
}
