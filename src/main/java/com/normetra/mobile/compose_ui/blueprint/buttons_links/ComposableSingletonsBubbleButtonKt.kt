/*
 * Holds fixed composable lambdas for showing BubbleButton: a plus icon sized to fill its space,
 * and a column on the page-variant background holding three buttons in different setups. Every
 * button in the column gets small theme padding and a click handler that does nothing, so these
 * lambdas only render.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.BubbleButton.ImageType
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The plus icon passes a null content description, so accessibility services treat it as
 * decorative; its RowScope receiver means it can only be invoked where a row scope is supplied.
 */
internal object `ComposableSingletons$BubbleButtonKt` {
    // Plus icon filling the add button
    internal val `lambda$-1875533780`: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_plus),
            modifier = Modifier.fillMaxSize(),
            contentDescription = null
        )
    }

    /**
     * Buttons stack from the top, start-aligned: the first shows an icon with a badge count of 1,
     * the second sets only onClick and leaves the rest to defaults, the third shows an
     * illustration instead of an icon.
     */
    internal val `lambda$-606997824`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(SsTheme.colors.bgPageVar),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                BubbleButton(
                    imageType = ImageType.Icon,
                    imageRes = R.drawable.ic_pencil_edit,
                    text = "Item name",
                    badgeCount = 1,
                    modifier = Modifier.padding(SsTheme.spacing.s),
                    onClick = {})
                BubbleButton(
                    modifier = Modifier.padding(SsTheme.spacing.s),
                    onClick = {}
                )
                BubbleButton(
                    imageType = ImageType.Illustration,
                    imageRes = R.drawable.il_house_unprotected,
                    text = "House",
                    modifier = Modifier.padding(SsTheme.spacing.s),
                    onClick = {}
                )
            }
        )
    }
}
