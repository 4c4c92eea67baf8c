/*
 * Renders a list of AccordionRowData as a vertical stack of AccordionRow items inside one Surface,
 * with a HorizontalDivider between neighbouring rows. Each row gets the same horizontal padding
 * and is told whether it is the final entry. Clicks come back as the row's position in the list,
 * so the caller maps the index to its own data. A private preview builds three identical rows
 * inside the theme.
 */
package com.normetra.mobile.compose_ui.dsm.accordion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The elevation defaults to zero, so no shadow is drawn unless the caller passes one, and
 * cardPadding defaults to the theme's small spacing.
 */
@Composable
fun Accordion(
    modifier: Modifier = Modifier,
    list: List<AccordionRowData>,
    cardPadding: Dp = SsTheme.spacing.s,
    elevation: Dp = 0.dp,
    onRowClicked: (Int) -> Unit = {}
) {
    Surface(
        modifier = modifier,
        shadowElevation = elevation
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With list [a, b, c], lastIndex is 2, so c gets isLast true and clicking b calls
            // onRowClicked(1); an empty list draws an empty Surface.
            list.forEachIndexed { index, item ->
                AccordionRow(
                    modifier = Modifier.padding(horizontal = cardPadding),
                    rowData = item,
                    isLast = index == list.lastIndex,
                    onRowClicked = { onRowClicked(index) }
                )

                // Only the gaps between rows get a divider, so three rows yield two dividers and
                // none follows the last row.
                if (index < list.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = cardPadding)
                    )
                }
            }
        }
    }
}

@Composable
private fun PreviewAccordionList() {
    val data = AccordionRowData(
        title = "When will the Police arrive",
        content = {
            Text(
                text = "The Supercop®ay was determined by reviewing the police response time statistics for the".repeat(20),
                color = SsTheme.colors.textPrimary,
                fontSize = 12.sp,
            )
        }
    )

    val list = listOf(data, data, data)

    com.normetra.mobile.compose_ui.theme.SsTheme {
        Box(
            modifier = Modifier
                .background(SsTheme.colors.bgPageVar)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Surface(
                modifier = Modifier.padding(20.dp),
                shadowElevation = 3.dp
            ) {
                Accordion(
                    list = list,
                    modifier = Modifier.wrapContentHeight(),
                )
            }
        }
    }
}
