/*
 * Stateless singleton that implements SectionViewGroupScope, so every section group shares one
 * instance. Its Divider draws a material divider line with the shared row-divider padding and gray
 * color.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.dsm.row.rowComponentDividerHorizontalPadding
import com.normetra.mobile.compose_ui.dsm.row.rowComponentDividerVerticalPadding
import com.normetra.mobile.compose_ui.theme.ssGrayBasic

object SectionViewGroupScopeInstance : SectionViewGroupScope {
    @Composable
    override fun Divider() {
        // This resolves to the material Divider, because calls with named modifier and color
        // arguments do not match the member's empty signature.
        Divider(
            modifier = Modifier.padding(
                horizontal = rowComponentDividerHorizontalPadding,
                vertical = rowComponentDividerVerticalPadding
            ),
            color = ssGrayBasic
        )
    }
}
