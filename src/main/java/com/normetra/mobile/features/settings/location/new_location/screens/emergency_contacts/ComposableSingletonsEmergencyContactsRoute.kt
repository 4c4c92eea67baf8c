/*
 * Keeps one composable lambda that renders EmergencyContactScreen with a fixed sample: the label
 * "Home", two lists of two Contact entries each, two flags and no-op callbacks.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

import androidx.compose.runtime.Composable
import com.normetra.mobile.network.yodaservice.responses.Contact

/**
 * Singleton instances of composables for the emergency contacts route.
 */
internal object ComposableSingletonsEmergencyContactsRoute {
    /**
     * Each sample Contact sets only a name and a phone number, and leaves its two middle fields
     * empty.
     */
    val lambda1314979440: @Composable () -> Unit = {
        EmergencyContactScreen(
            {},
            { _, _ -> },
            EmergencyContactScreenData(
                "Home",
                listOf(
                    Contact("Test One", "", "", "123-456-7890"),
                    Contact("Test Two", "", "", "444-456-7890")
                ),
                listOf(
                    Contact("Test Three", "", "", "987-486-7890"),
                    Contact("Test Four", "", "", "453-426-7890")
                ),
                false,
                true
            )
        )
    }
}
