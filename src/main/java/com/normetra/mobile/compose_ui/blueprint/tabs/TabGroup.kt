/*
 * Lays out a list of titles as a horizontally scrollable row of Tab items with a transparent
 * background, no divider and a custom indicator. Selection is controlled by the caller: clicks
 * report an index through onSelectionChanged, and the highlight moves only when a new
 * selectedItemIndex is passed back.
 */
package com.normetra.mobile.compose_ui.blueprint.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Tab Group
 *
 * This implementation relies on the provided selected item index. As the user selects a
 * tab use the [onSelectionChanged] callback to store the item index and use it to
 * calculate the new [selectedItemIndex].
 */
@Composable
fun TabGroup(
    modifier: Modifier = Modifier,
    items: List<String>,
    selectedItemIndex: Int = 0,
    onSelectionChanged: (item: Int) -> Unit,
) {
    ScrollableTabRow(
        selectedTabIndex = selectedItemIndex,
        modifier = modifier.padding(vertical = SsTheme.spacing.s),
        containerColor = Color.Transparent,
        contentColor = Color.Unspecified,
        edgePadding = SsTheme.spacing.m,
        indicator = { tabPositions ->
            androidx.compose.foundation.layout.Box(
                modifier = with(TabRowDefaults) {
                    // An index past the last tab falls back to the first tab, for example index 3
                    // with two tabs places the indicator under tab 0.
                    Modifier.tabIndicatorOffset(
                        tabPositions[if (selectedItemIndex <= tabPositions.lastIndex) selectedItemIndex else 0]
                    )
                }.applyTabIndicator(true)
            )
        },
        divider = { },
        tabs = {
            items.forEachIndexed { index, item ->

                Tab(
                    title = item,
                    active = selectedItemIndex == index,
                    onClick = {
                        if (selectedItemIndex != index) {
                            // Clicking the tab that is already selected does nothing, so the
                            // callback fires only when the index changes.
                            return@Tab onSelectionChanged(index)
                        }
                    },
                )
            }
        },
    )
}
