package com.normetra.mobile.features.dashboard.dialogs

import androidx.compose.ui.tooling.preview.Preview

/** Previews a dialog with the default preview settings, on a background. */
@Preview(name = "Default", showBackground = true)
annotation class DefaultPreview
