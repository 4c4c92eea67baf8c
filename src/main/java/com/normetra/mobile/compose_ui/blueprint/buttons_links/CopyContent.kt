/*
 * Shows a block of text beside a copy icon on a low surface background and calls back when the
 * icon is tapped, with a preview of it.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun CopyContent(
    modifier: Modifier = Modifier,
    text: CharSequence,
    onClick: () -> Unit,
) {
    // Background comes before padding in the chain, so the colour also fills the padded margin
    // around the content, and SpaceBetween pushes the icon to the far end of the row.
    Row(
        modifier = modifier
            .background(color = colorResource(id = R.color.bgSurfaceLow))
            .padding(SsTheme.spacing.s),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        BodyLargeText(
            text = text
        )
        // Only the icon is clickable, not the text or the row, so onClick fires just for taps on
        // the icon.
        Image(
            painter = painterResource(id = R.drawable.ic_copy_content),
            contentDescription = "",
            modifier = Modifier.clickable {
                onClick.invoke()
            }
        )
    }
}

@Preview
@Composable
fun CopyContentExample() {
    SsTheme {
        CopyContent(text = "This is a sample text") {
            // do nothing in example
        }
    }
}
