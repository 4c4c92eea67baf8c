/*
 * Hosts a screen in a Material3 Scaffold, placing the content in a Box padded by the scaffold's
 * insets so it sits below the top bar.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The modifier has no default and applies to the Scaffold, not to the content Box.
 */
@Composable
public fun PageTemplateLayoutScaffold(
    modifier: Modifier,
    topBar: @Composable () -> Unit = {},
    backgroundColor: Color = SsTheme.colors.bgSurface,
    content: @Composable BoxScope.() -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        containerColor = backgroundColor
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // Runs in BoxScope, so children can override the top-start alignment with align().
            content()
        }
    }
}
