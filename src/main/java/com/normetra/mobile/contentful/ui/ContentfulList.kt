/*
 * Renders the list as a vertical column of ContentfulListItem rows, numbered in list order.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.contentful.model.ContentfulList

@Composable
fun ContentfulList(
    modifier: Modifier = Modifier,
    list: ContentfulList,
) {
    Column(
        modifier = modifier,
    ) {
        // The index is zero-based, so the first entry is numbered 1.
        list.forEachIndexed { index, listItem ->
            ContentfulListItem(number = index + 1, listItem = listItem)
        }
    }
}
