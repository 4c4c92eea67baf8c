/*
 * Holds two fixed composable lambdas that render RealtorValidationSuggestionsDialog with sample
 * EditAddressSuggestionData and no-op handlers. Both build identical primary and migrating
 * addresses inline. The second also adds an optional address, so together they show the dialog
 * with two addresses and with three. The click handler takes two arguments and ignores both, and
 * onDismiss does nothing, so interacting with either rendering changes no state.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.compose.runtime.Composable
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress

internal object ComposableSingletonsRealtorValidationSuggestionsDialogKt {

    /**
     * The primary and migrating addresses match in every field except city, Boston against
     * Brookline, and both are in Suffolk county with zip 02108. The primary carries the New York
     * time zone. optionalAddress is not passed, so it takes the default that
     * EditAddressSuggestionData declares.
     */
    val lambda_1528246009: @Composable () -> Unit = {
        RealtorValidationSuggestionsDialog(
            data = EditAddressSuggestionData(
                primaryAddress = LocationAddress(
                    street = "12 Example Lane",
                    street2 = "",
                    aptUnit = "",
                    city = "Boston",
                    county = "Suffolk",
                    state = "MA",
                    zip = "02108",
                    country = SsCountry.US
                ),
                primaryAddressTimeZone = TimeZoneEnum.NEW_YORK,
                migratingAddress = LocationAddress(
                    street = "12 Example Lane",
                    street2 = "",
                    aptUnit = "",
                    city = "Brookline",
                    county = "Suffolk",
                    state = "MA",
                    zip = "02108",
                    country = SsCountry.US
                ),
            ),
            onClickAddressSuggestion = { _, _ -> },
            onDismiss = {}
        )
    }
    /**
     * Repeats the first data and adds optionalAddress, which differs from the primary only in
     * street number, 40 against 12, and keeps the city Boston.
     */
    val lambda_1554367921: @Composable () -> Unit = {
        RealtorValidationSuggestionsDialog(
            data = EditAddressSuggestionData(
                primaryAddress = LocationAddress(
                    street = "12 Example Lane",
                    street2 = "",
                    aptUnit = "",
                    city = "Boston",
                    county = "Suffolk",
                    state = "MA",
                    zip = "02108",
                    country = SsCountry.US
                ),
                primaryAddressTimeZone = TimeZoneEnum.NEW_YORK,
                migratingAddress = LocationAddress(
                    street = "12 Example Lane",
                    street2 = "",
                    aptUnit = "",
                    city = "Brookline",
                    county = "Suffolk",
                    state = "MA",
                    zip = "02108",
                    country = SsCountry.US
                ),
                optionalAddress = LocationAddress(
                    street = "40 Example Lane",
                    street2 = "",
                    aptUnit = "",
                    city = "Boston",
                    county = "Suffolk",
                    state = "MA",
                    zip = "02108",
                    country = SsCountry.US
                )
            ),
            onClickAddressSuggestion = { _, _ -> },
            onDismiss = {}
        )
    }
}
