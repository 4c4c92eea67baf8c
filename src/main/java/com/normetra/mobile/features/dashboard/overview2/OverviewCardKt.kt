/*
 * Draws the shared container for overview cards: a full-width Material3 Card with the theme's
 * medium shape, surface background and slight elevation, holding the caller's content in a padded
 * column.
 */
package com.normetra.mobile.features.dashboard.overview2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun OverviewCard(
        modifier: Modifier = Modifier,
        content: @Composable ColumnScope.() -> Unit
) {
    // Full width is chained after the caller's modifier; the elevation reuses the xxs spacing
    // token as its value.
    Card(
            modifier = modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(
                    containerColor = SsTheme.colors.bgSurface,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = SsTheme.spacing.xxs)
    ) {
        // Content runs in ColumnScope, so the caller's children stack top-down and start-aligned
        // inside m horizontal and s vertical padding.
        Column(
                modifier = Modifier.padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.s),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content
        )
    }
}
