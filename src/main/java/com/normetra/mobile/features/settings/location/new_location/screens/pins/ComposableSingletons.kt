/*
 * Holds three ready-made composable lambdas as fields of one object, so each is built once and
 * shared by every caller. One hands each SnackbarData to SsSnackbar. One fills a list card header
 * with two localized strings. One draws PinsScreen with fixed sample values and callbacks that do
 * nothing.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.pins

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCardHeaderScope
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import com.normetra.mobile.contentful.ui.contentfulString

object ComposableSingletons {
    val lambda_957831472: @Composable (snackbarData: SnackbarData) -> Unit =
        @Composable { data ->
            SsSnackbar(
                data = data
            )
        }

    /**
     * Runs with ListCardHeaderScope as its receiver, and the title and description text come from
     * contentfulString lookups of string resources.
     */
    val lambda__1234883373: @Composable ListCardHeaderScope.() -> Unit =
        @Composable {
            Header(
                title = contentfulString(R.string.contentful_1j10dHH3ZyUfVAAKVuIL1B),
                description = contentfulString(R.string.contentful_3VVE6LpA04m1LnmleIUA5o)
            )
        }

    val lambda_535775649: @Composable () -> Unit =
        @Composable {
            // Two filled name and code pairs plus two blank pairs give four entries, while
            // otherPinsAllowed below is 2.
            val pins = listOf(
                "Front Door" to "1234",
                "Back Door" to "5678",
                "" to "",
                "" to ""
            )

            // Every callback is an empty lambda, so taps do nothing, and duressPinTitle and
            // duressCode are empty while the description text is set.
            PinsScreen(
                masterPin = "1234",
                editMasterPin = {},
                duressPinTitle = "",
                duressPinDescription = "Duress Pin Description",
                editDuressPin = {},
                otherPins = pins,
                editOtherPin = {},
                addOtherPin = {},
                otherPinsAllowed = 2,
                pinDigits = 4,
                masterPinDigits = 4,
                locationName = "Property name",
                duressCode = "",
                showSpinner = false,
                onClose = {},
                onNext = {}
            )
        }
}
