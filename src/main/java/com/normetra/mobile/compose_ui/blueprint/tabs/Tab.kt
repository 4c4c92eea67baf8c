/*
 * Renders one clickable tab title centered in a box and provides a modifier that draws a bottom
 * line under content when active. The title color and the indicator both follow the same active
 * flag, so a selected tab gets both the action color and the line. The modifier converts the 4dp
 * stroke to pixels with the current density on each composition. The previews place two tab groups
 * over one saved index, so selecting in either group moves the selection in both.
 */
package com.normetra.mobile.compose_ui.blueprint.tabs

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

@Composable
fun Tab(
    modifier: Modifier = Modifier,
    title: String,
    active: Boolean = false,
    onClick: () -> Unit,
) {
    // The indicator modifier is attached to the box, not the text, so its line spans the box's
    // full measured width.
    androidx.compose.foundation.layout.Box(
        modifier = modifier
            .wrapContentWidth()
            .clickable(onClick = onClick)
            .applyTabIndicator(active),
        contentAlignment = Alignment.Center
    ) {
        TitleMediumText(
            text = title,
            modifier = Modifier
                .widthIn(min = minimumWidth)
                .padding(horizontal = SsTheme.spacing.s, vertical = SsTheme.spacing.xs),
            color = if (active) SsTheme.colors.buttonAction else SsTheme.colors.textPrimary,
        )
    }
}

private val strokeWidth = 4.dp
private val minimumWidth = 80.dp

/**
 * composed is used because reading the theme color and LocalDensity needs a composition context,
 * which a plain modifier chain lacks.
 */
fun Modifier.applyTabIndicator(active: Boolean) = composed {
    val indicatorColor = SsTheme.colors.borderFocus
    val density = LocalDensity.current
    // For example, 4dp at a density of 2.0 gives an 8px stroke.
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    if (active) {
        this.drawWithContent {
            // Content is drawn first so the line is painted on top of it.
            drawContent()

            val width = size.width
            val height = size.height

            // Bottom
            drawLine(
                color = indicatorColor,
                start = Offset(0f, height),
                end = Offset(width, height),
                strokeWidth = strokeWidthPx
            )
        }

    } else {
        // When inactive the receiver is returned unchanged, adding no draw step.
        this
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TabDarkThemePreview() {
    SsTheme {
        Column {
            // One index is shared by both groups, so index 2 or 3 selects nothing in the two-item
            // group.
            var selected by rememberSaveable { mutableStateOf(0) }

            TabGroup(items = listOf("Tab 1", "Tab 2"), selectedItemIndex = selected, onSelectionChanged = {
                selected = it
            })

            TabGroup(items = listOf("Contacts", "Saved Reports", "Keychain", "Emergency Text"), selectedItemIndex = selected, onSelectionChanged = {
                selected = it
            })
        }
    }
}

@Preview
@Composable
private fun TabPreview() {
    SsTheme {
        Column {
            var selected by rememberSaveable { mutableStateOf(0) }

            TabGroup(items = listOf("Tab 1", "Tab 2"), selectedItemIndex = selected, onSelectionChanged = {
                selected = it
            })

            TabGroup(items = listOf("Contacts", "Saved Reports", "Keychain", "Emergency Text"), selectedItemIndex = selected, onSelectionChanged = {
                selected = it
            })
        }
    }
}
