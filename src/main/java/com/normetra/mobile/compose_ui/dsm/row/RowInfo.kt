package com.normetra.mobile.compose_ui.dsm.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Title of a row that shows a plain label.
 */
@Composable
fun RowInfo(
    label: CharSequence,
    modifier: Modifier = Modifier,
) {
    RowTitle(title = label, modifier = modifier)
}
