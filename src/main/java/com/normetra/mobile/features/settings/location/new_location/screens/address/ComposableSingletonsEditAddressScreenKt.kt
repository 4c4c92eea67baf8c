/*
 * Holds fixed composable lambdas that render EditAddressScreen with hand-built sample state and
 * do-nothing handlers, plus one empty composable. Each lambda builds its EditAddressUiState and
 * address inline, so the lambdas share no state and every call draws the same screen. The two
 * screen lambdas differ only in the flags set on the state, in county, and in the lone positional
 * Boolean that follows the fifth handler.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.compose.runtime.Composable
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress

internal object ComposableSingletonsEditAddressScreenKt {

    /**
     * An empty composable body that emits no UI when invoked.
     */
    val lambda_1212980690: @Composable () -> Unit = {}

    /**
     * Leaves every EditAddressUiState flag at its default and sets only the address data: a house
     * at a US address with county "Suffolk" and an empty street2. The positional Boolean is false
     * here, and the two-argument lambdas return true for any pair they receive.
     */
    val lambda_1287316935: @Composable () -> Unit = {
        EditAddressScreen(
            EditAddressUiState(
                residenceTypeTextField = EditAddressData(
                    address = LocationAddress(
                        street = "12 Example Lane",
                        aptUnit = "Floor 9",
                        street2 = "",
                        city = "Boston",
                        county = "Suffolk",
                        state = "MA",
                        zip = "02108",
                        country = SsCountry.US,
                    ),
                    residenceType = ResidenceType.HOUSE
                )
            ),
            {},
            {},
            {},
            {},
            {},
            false,
            {},
            {},
            { _, _ -> },
            { _, _ -> true },
            { _, _ -> true },
            {},
            {},
            {}
        ) { _, _ -> }
    }

    /**
     * Same address, but county is left empty, and isSearchNearbyVisible, isAddressFound, isValid
     * and the positional Boolean are all set to true.
     */
    val lambda_1766094677: @Composable () -> Unit = {
        EditAddressScreen(
            EditAddressUiState(
                isSearchNearbyVisible = true,
                isAddressFound = true,
                isValid = true,
                residenceTypeTextField = EditAddressData(
                    address = LocationAddress(
                        street = "12 Example Lane",
                        aptUnit = "Floor 9",
                        street2 = "",
                        city = "Boston",
                        county = "",
                        state = "MA",
                        zip = "02108",
                        country = SsCountry.US,
                    ),
                    residenceType = ResidenceType.HOUSE
                )
            ),
            {},
            {},
            {},
            {},
            {},
            true,
            {},
            {},
            { _, _ -> },
            { _, _ -> true },
            { _, _ -> true },
            {},
            {},
            {}
        ) { _, _ -> }
    }

}
