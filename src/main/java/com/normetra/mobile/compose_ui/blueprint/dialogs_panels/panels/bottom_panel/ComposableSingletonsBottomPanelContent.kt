/*
 * Holds composable pieces of a sample panel body: a Confirm button and a tertiary Cancel button,
 * each padded above by SsTheme.spacing.s, a BottomPanelContent that places them under placeholder
 * title and body text, and a close icon. The content lambda reads the two button fields when it
 * runs, so reassigning either var changes what it shows. All callbacks do nothing.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object ComposableSingletonsBottomPanelContent {
    @JvmField
    var lambda1292765514: @Composable () -> Unit = {
        Button(
            text = "Confirm",
            onClick = {},
            modifier = Modifier.padding(top = SsTheme.spacing.s),
        )
    }

    @JvmField
    var lambda1736130997: @Composable () -> Unit = {
        Button(
            text = "Cancel",
            onClick = {},
            modifier = Modifier.padding(top = SsTheme.spacing.s),
            hierarchy = Button.Hierarchy.Tertiary,
        )
    }

    @JvmField
    var lambda1846301720: @Composable () -> Unit = {
        BottomPanelContent(
            modifier = Modifier,
            title = "Panel Title",
            body = "Panel body copy",
            onSwipeDownCloseButtonClicked = {},
            panelButtons = lambda1292765514,
            textButton = lambda1736130997,
        )
    }

    /**
     * The icon is sized to SsTheme.spacing.m and tinted with the buttonAction colour, and its
     * content description gives screen readers a label.
     */
    @JvmField
    var lambda995741628: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close",
            modifier = Modifier.size(SsTheme.spacing.m),
            tint = SsTheme.colors.buttonAction,
        )
    }
}
