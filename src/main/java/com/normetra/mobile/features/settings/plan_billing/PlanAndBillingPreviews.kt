package com.normetra.mobile.features.settings.plan_billing

import androidx.compose.ui.tooling.preview.Preview

/** Preview of a plan and billing screen drawn on the page background. */
@Preview(showBackground = true)
internal annotation class PreviewWithBackground

/** Preview of a plan and billing screen on a phone held upright. */
@Preview(showBackground = true, widthDp = 360, heightDp = 740)
internal annotation class PortraitPreview
