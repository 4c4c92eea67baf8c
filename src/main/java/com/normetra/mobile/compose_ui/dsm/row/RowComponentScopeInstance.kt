/*
 * Renders the point-of-interest text line of a row. The display level is mapped to an optional
 * drawable. When one exists, the icon, a fixed-width gap and small body text sit in a top-aligned
 * row; otherwise only the text is drawn. Both branches apply the same top padding to the caller's
 * modifier, so the line sits at the same offset with or without an icon.
 */
package com.normetra.mobile.compose_ui.dsm.row

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.theme.BodySmallText

internal object RowComponentScopeInstance : RowComponentScope {
    @Composable
    override fun POI(value: String, displayLevel: DisplayLevel, modifier: Modifier) {
        // A null result selects the text-only branch below.
        val poiDrawable = DisplayLevel.getPOIDrawable(displayLevel)

        if (poiDrawable != null) {
            Row(
                modifier = modifier
                    .padding(top = rowComponentDescriptionPaddingTop),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(id = poiDrawable),
                    contentDescription = ""
                )

                Spacer(
                    modifier = Modifier
                        .width(rowComponentPOIDrawableEndPadding)
                )

                // Gets a fresh Modifier because the caller's modifier is already applied to the
                // enclosing Row.
                BodySmallText(
                    modifier = Modifier,
                    text = value
                )
            }
        } else {
            BodySmallText(
                modifier = modifier
                    .padding(top = rowComponentDescriptionPaddingTop),
                text = value
            )
        }
    }
}
