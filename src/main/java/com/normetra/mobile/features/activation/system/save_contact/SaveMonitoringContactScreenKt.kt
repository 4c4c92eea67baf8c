/*
 * Builds two private composable lambdas that render SaveMonitoringContactScreenContent from fixed
 * sample state. Each passes a country-specific UI state type holding a country code, a phone
 * number and a headline wrapped in CharSequenceHolder.Value, so the screen content renders from
 * fixed values alone.
 */
package com.normetra.mobile.features.activation.system.save_contact

import androidx.compose.runtime.Composable
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.Vars

// Preview content for the UK and US variants of the screen, with no-op callbacks.

private val ukContent: @Composable () -> Unit = {
    SaveMonitoringContactScreenContent(
        uiState = UkUiState(
            country = SsCountry.GB,
            monitoringServicePhoneNumber = "01632 960 123",
            headlineText = CharSequenceHolder.Value("Add the Monitoring Centre to your contacts"),
        ),
        onSaveContactsClicked = {},
        onNotNowClicked = {},
        onBackPressed = {},
    )
}

/**
 * Unlike the UK sample, the phone number here comes from the Vars constant rather than a literal.
 */
private val usContent: @Composable () -> Unit = {
    SaveMonitoringContactScreenContent(
        uiState = UsUiState(
            country = SsCountry.US,
            monitoringServicePhoneNumber = Vars.MONITORING_SERVICE_PHONE_NUMBER,
            headlineText = CharSequenceHolder.Value("Save Monitoring to Contacts"),
        ),
        onSaveContactsClicked = {},
        onNotNowClicked = {},
        onBackPressed = {},
    )
}
