package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable

// Sample content for the update address card preview.
internal val updateAddressCardSample: @Composable () -> Unit = {
    UpdateAddressCard(
        label = "User's location",
        onClick = { },
        onLastCallSelected = { },
    )
}
