/*
 * Defines the single fixed user account used in demo mode: one US profile with a demo email
 * address and one active location named Demo Location.
 */
package com.normetra.mobile.demo

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationSummary
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import com.normetra.mobile.network.yodaservice.responses.UserProfile

@JvmField
val DemoUserAccount = UserAccount(
    id = "12345", // Match your location IDs
    profile = UserProfile(
        email = "demo@demo.example",
        country = SsCountry.US
    ),
    locations = listOf(
        LocationSummary(
            "1",
            "12345",
            locationName = "Demo Location",
            isActive = true
        )
    )
)
