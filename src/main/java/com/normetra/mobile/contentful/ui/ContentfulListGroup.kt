/*
 * Shows a list group as a section with its title, or empty text if null, and its support text,
 * converting each row with toRow and rendering them in list order.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.contentful.model.ContentfulListGroup
import com.normetra.mobile.contentful.model.toRow

@Composable
fun ContentfulListGroup(
    contentfulListGroup: ContentfulListGroup,
) {
    SectionViewGroup(
        title = contentfulListGroup.title ?: "",
        supportText = contentfulListGroup.text,
    ) {
        contentfulListGroup.rows.forEach {
            ContentfulRow(
                contentfulRow = it.toRow()
            )
        }
    }
}
