package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import com.normetra.mobile.contentful.strings.ContentfulStringPreview

// Sample content for the system state widget card preview.
internal val systemStateWidgetCardSample: @Composable () -> Unit = {
    SystemStateWidgetCard(
        onClick = { },
    )
}

/**
 * Wraps the card sample in ContentfulStringPreview so the preview renders it through that wrapper
 * rather than calling the card directly.
 */
internal val contentfulStringPreviewSample: @Composable () -> Unit = {
    ContentfulStringPreview(systemStateWidgetCardSample)
}
