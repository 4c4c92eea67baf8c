package com.normetra.mobile.compose_ui.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Lays the items out left to right and wraps them onto a new row after maxWrappedRows items,
 * spreading each row's items evenly, with verticalSpaceBetweenItems between the rows.
 */
@Composable
fun WrappingRow(
    modifier: Modifier = Modifier,
    maxWrappedRows: Int,
    verticalSpaceBetweenItems: Dp,
    content: @Composable () -> Unit
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalArrangement = Arrangement.spacedBy(verticalSpaceBetweenItems),
        maxItemsInEachRow = maxWrappedRows,
    ) {
        content()
    }
}
