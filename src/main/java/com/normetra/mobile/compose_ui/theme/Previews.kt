package com.normetra.mobile.compose_ui.theme

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/** Previews a composable in the light and the dark theme. */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class ThemePreviews

/** Previews a composable on a phone screen. */
@Preview(name = "Mobile", device = Devices.PHONE, showBackground = true)
annotation class MobilePreview

/** Previews a composable on a phone and on a tablet screen. */
@Preview(name = "Phone", device = Devices.PHONE, showBackground = true)
@Preview(name = "Tablet", device = Devices.TABLET, showBackground = true)
annotation class PreviewPlatforms

/** Previews a composable in the light theme. */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
annotation class PreviewLight

/** Previews a composable in the dark theme. */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class PreviewDark

/** Previews a design-system component in the light and the dark theme. */
@Preview(name = "Light", group = "SsTdd", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Preview(name = "Dark", group = "SsTdd", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class PreviewSsTdd
