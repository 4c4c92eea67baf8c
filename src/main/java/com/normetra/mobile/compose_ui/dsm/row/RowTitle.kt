/*
 * Shows a row's title in the current content color. When a pill composable is given, the title and
 * the pill are placed in a flow row, which moves the pill to the next line when it does not fit,
 * with small horizontal and vertical spacing between them. The two previews show a short and a
 * long title without a pill.
 */
package com.normetra.mobile.compose_ui.dsm.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.MobilePreview
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

@Composable
fun RowTitle(
    title: CharSequence,
    modifier: Modifier = Modifier,
    pill: @Composable (() -> Unit)? = null
) {
    if (pill == null) {
        TitleMediumText(
            modifier = modifier,
            text = title,
            color = LocalContentColor.current
        )
    } else {
        FlowRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
        ) {
            // No modifier here, because the caller's modifier already goes on the FlowRow.
            TitleMediumText(
                text = title,
                color = LocalContentColor.current
            )

            pill()
        }
    }
}

@Composable
@MobilePreview
fun ShortTitle() = SsTheme {
    RowTitle(title = "short title")
}

@Composable
@MobilePreview
fun LongTitle() = SsTheme {
    RowTitle(title = "a very very long title describing more than necessary")
}
