package com.normetra.mobile.feature.bluetooth_permission

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/** Previews a full app screen on a phone, with the system bars. */
@Preview(name = "App screen", device = Devices.PHONE, showSystemUi = true)
internal annotation class RoundedAppScreenPreview
