/*
 * Draws a section header as a column holding a title label and, when support text is given, a row
 * with that text and an optional leading icon. The icon is drawn through a private helper that
 * holds it in a fixed-size box.
 */
package com.normetra.mobile.compose_ui.blueprint.headers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun RowSectionHeader(
    modifier: Modifier = Modifier,
    title: CharSequence,
    supportText: CharSequence? = null,
    supportIcon: (@Composable () -> Unit)? = null,
) {

    // Theme padding is chained after the caller's modifier, so anything the caller sets sits
    // outside this padding. The title and support row are spaced xs apart.
    Column(
        modifier = modifier.padding(
            start = SsTheme.spacing.m,
            top = SsTheme.spacing.l,
            end = SsTheme.spacing.m,
            bottom = SsTheme.spacing.xs,
        ),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        LabelMediumText(title)

        // The icon sits inside this check, so a supportIcon passed without supportText is never
        // drawn.
        if (supportText != null) {
            Row(
                modifier = Modifier.sizeIn(minHeight = SsTheme.spacing.xs).wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (supportIcon != null) {
                    // The padding comes before size, so the icon keeps its full 16dp, and the row
                    // reserves 16dp plus xs in each direction.
                    RowSectionSupportIcon(
                        modifier = Modifier.padding(
                            end = SsTheme.spacing.xs,
                            bottom = SsTheme.spacing.xs
                        ),
                        size = 16.dp,
                        content = supportIcon
                    )
                }
                BodySmallText(
                    supportText,
                    modifier = Modifier.padding(end = SsTheme.spacing.m)
                )
            }
        }
    }
}

@Composable
private fun RowSectionSupportIcon(
    modifier: Modifier = Modifier,
    size: Dp,
    content: @Composable () -> Unit,
) {
    // size fixes the box to the given dp whatever the icon's own size, and the content is pinned
    // to the top-start corner.
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
