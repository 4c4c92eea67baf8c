package com.normetra.mobile.feature.camera_ble_onboarding.connect

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Previews a connect-flow screen in the light and the dark theme. */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
internal annotation class PreviewWrapper
