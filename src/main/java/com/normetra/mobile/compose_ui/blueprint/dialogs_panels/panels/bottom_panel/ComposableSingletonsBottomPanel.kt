/*
 * Builds a sample bottom panel from nested composable lambdas. A Surface on the page background
 * hosts a BottomPanel, whose sheet holds a BottomPanelContent with placeholder text, a Confirm
 * button and a tertiary Cancel button. Each field renders by reading another field, so control
 * flows from lambda430251347 down to the buttons. All callbacks do nothing.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object ComposableSingletonsBottomPanel {
    /**
     * The button fields are read when this lambda runs, not when the object is initialized, so
     * declaring them further down still works; since the fields are var, reassigning either one
     * changes this content.
     */
    @JvmField
    var lambda1870377468: @Composable () -> Unit = {
        BottomPanelContent(
            title = "Panel Title",
            body = "Panel body copy",
            onSwipeDownCloseButtonClicked = {},
            panelButtons = lambda477172042,
            textButton = lambda566615927,
        )
    }

    @JvmField
    var lambda477172042: @Composable () -> Unit = {
        Button(
            text = "Confirm",
            onClick = {},
            modifier = Modifier.padding(top = SsTheme.spacing.s),
        )
    }

    @JvmField
    var lambda566615927: @Composable () -> Unit = {
        Button(
            text = "Cancel",
            onClick = {},
            modifier = Modifier.padding(top = SsTheme.spacing.s),
            hierarchy = Button.Hierarchy.Tertiary,
        )
    }

    /**
     * Because skipPartiallyExpanded is true, the sheet opens straight to full height, and the
     * remembered state is kept across recompositions.
     */
    @JvmField
    var lambda1929077330: @Composable () -> Unit = {
        BottomPanel(
            modifier = Modifier,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            onDismissRequest = {},
            sheetContent = lambda1870377468,
        )
    }

    @JvmField
    var lambda430251347: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.background(SsTheme.colors.bgPageVar),
            content = lambda1929077330,
        )
    }
}
