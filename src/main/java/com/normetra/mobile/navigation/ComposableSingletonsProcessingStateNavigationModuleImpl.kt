/*
 * Defines three reusable composable lambdas: a toolbar fixed to its scrolled, compact-width look,
 * an empty full-size box that applies the padding it receives, and a column-scoped body that
 * centres a loading spinner.
 */
package com.normetra.mobile.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar

/**
 * Both flags are hard-coded to true, so this toolbar never reflects real scroll position or screen
 * width.
 */
internal val pageTemplateToolbarContent: @Composable () -> Unit = {
    PageTemplateLayoutToolbar(
        hasScrolled = true,
        isWidthCompact = true,
    )
}

/**
 * The Box has no children, so it only takes up the space left inside the given padding.
 */
internal val paddingContent: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
    )
}

// Loading spinner centred inside the card
internal val cardContent: @Composable ColumnScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        AppLoadingSpinner()
    }
}
