/*
 * Lays out its bubble buttons with WrappingRow, which allows at most three wrapped rows and puts
 * theme spacing m between rows. The preview shows an empty group.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.custom.WrappingRow
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun BubbleButtonGroup(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    WrappingRow(
        modifier = modifier,
        maxWrappedRows = 3,
        verticalSpaceBetweenItems = SsTheme.spacing.m,
        content = content
    )
}

@Composable
private fun PreviewBubbleButtonGroup() {
    SsTheme {
        BubbleButtonGroup {
        }
    }
}
