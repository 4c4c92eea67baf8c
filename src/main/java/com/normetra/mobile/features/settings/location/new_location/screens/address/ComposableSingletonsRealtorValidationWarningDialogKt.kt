/*
 * Holds one fixed composable lambda that renders RealtorValidationWarningDialog with the
 * UniqueZipMessage warning body, a sample US address and the New York time zone.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.compose.runtime.Composable
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress

internal object ComposableSingletonsRealtorValidationWarningDialogKt {

    /**
     * The address fields are passed by position, so which field each string fills follows the
     * parameter order of LocationAddress, not the named form used in the other files here. Both
     * trailing handlers are empty.
     */
    val lambda_1008177157: @Composable () -> Unit = {
        RealtorValidationWarningDialog(
            data = EditAddressWarningData(
                EditAddressWarningBody.UniqueZipMessage,
                LocationAddress(
                    "123 Sesame St.",
                    "Apt 4",
                    "Broad",
                    "Philadelphia",
                    "Philadelphia",
                    "PA",
                    "19104",
                    SsCountry.US
                ),
                TimeZoneEnum.NEW_YORK
            ),
            { },
            { },
        )
    }
}
