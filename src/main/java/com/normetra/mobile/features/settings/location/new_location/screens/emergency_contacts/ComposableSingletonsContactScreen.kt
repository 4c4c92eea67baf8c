/*
 * Keeps fixed composable lambdas that render parts of the contact screen with hard-coded sample
 * data and no-op callbacks, and one of them wraps another in ContentfulStringProvider.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

import androidx.compose.runtime.Composable
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.network.yodaservice.enums.SsCountry

internal object ComposableSingletonsContactScreen {
    /**
     * lambda1374441400 is read only when this lambda is invoked, so referring to a property
     * declared further down the object is fine.
     */
    val lambda169827012: @Composable () -> Unit = {
        ContentfulStringProvider { lambda1374441400() }
    }

    /**
     * The sample phone number has 10 digits, which matches ContactData's default
     * phoneNumberLength.
     */
    val lambda1374441400: @Composable () -> Unit = {
        val uiState = ContactUiState(isLoading = false)
        val data = ContactData(
            0,
            "Test",
            "One",
            "1234567890",
            true,
            SsCountry.US,
        )
        ContactScreenContent(
            uiState,
            data,
            {},
            {},
            { _, _ -> },
            { false },
        )
    }

    val lambda235762731: @Composable () -> Unit = {
        DeleteErrorDialog({}, {})
    }

    val lambda555457811: @Composable () -> Unit = {
        DeleteContactDialog(onYesClick = {}, onNoClick = {})
    }
}
