package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/** Previews a dashboard card on a phone and on a tablet screen. */
@Preview(name = "Phone", device = Devices.PHONE, showBackground = true)
@Preview(name = "Tablet", device = Devices.TABLET, showBackground = true)
annotation class PlatformDefaultPreviews
