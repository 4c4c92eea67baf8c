/*
 * Draws the trailing part of a row on one horizontal line, end-aligned and vertically centred:
 * optional text first, then an optional icon after it. Either part is skipped when its argument is
 * null.
 */
package com.normetra.mobile.compose_ui.dsm.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Gray is used only where no provider above the caller sets this local; RowAction reads it as the
 * default icon tint.
 */
val LocalActionColor = compositionLocalOf { Color.Gray }

@Composable
fun RowAction(
    modifier: Modifier = Modifier,
    text: CharSequence? = null,
    isSecure: Boolean = false,
    icon: ActionIcon? = null,
    iconColor: Color = LocalActionColor.current
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null text draws no text at all, while an empty string still takes the start padding.
        if (text != null) {
            // The weight with fill set to false lets the text shrink to leave room for the icon,
            // and one line with an ellipsis cuts off long values. For example, a secure "secret"
            // shows six bullets.
            BodyLargeText(
                // Secure text is masked with one bullet per character
                text = if (isSecure) {
                    "•".repeat(text.length)
                } else {
                    text
                },
                modifier = Modifier
                    .padding(start = SsTheme.spacing.m)
                    .weight(1f, false),
                color = LocalContentColor.current,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

        }
        if (icon != null) {
            // When getDrawable gives null for this icon, nothing is drawn and no icon padding is
            // added.
            ActionIcon.getDrawable(icon)?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = "Action icon",
                    modifier = Modifier.padding(start = SsTheme.spacing.xs),
                    tint = iconColor
                )
            }
        }
    }
}
