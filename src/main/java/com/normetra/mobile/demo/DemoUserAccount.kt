package com.normetra.mobile.demo

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationSummary
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import com.normetra.mobile.network.yodaservice.responses.UserProfile

/**
 * Fixed account returned in demo mode. It has one paid location, and its uid matches the second
 * LocationSummary argument, so lookups by user find this location.
 */
val DemoUserAccount = UserAccount(
    uid = "12345", // Match your location IDs
    userProfile = UserProfile(
        email = "demo@demo.example",
        country = SsCountry.US
    ),
    locationSummaries = listOf(
        LocationSummary(
            "1",
            "12345",
            description = "Demo Location",
            enableChime = true,
            liveModeOnArm = true,
            paid = true
        )
    )
)
