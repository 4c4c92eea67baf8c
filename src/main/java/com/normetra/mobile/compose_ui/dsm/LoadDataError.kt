/*
 * Shows a centered block for a failed data load: a headline, a centered description and a tertiary
 * button that calls onReload when clicked.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun LoadDataError(title: String, description: String, buttonLabel: String, onReload: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first and fillMaxWidth is appended, so the caller's own size or
    // padding apply before the width fill.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HeadlineMediumText(title)
        // This 4 dp gap separates only the title from the description; the button follows the
        // description with no spacer.
        Spacer(modifier = Modifier.height(4.dp))
        // The column's horizontal alignment centers the text block but not its wrapped lines, so
        // the text itself is also centered.
        BodyLargeText(description, textAlign = TextAlign.Center)
        Button(
            buttonLabel,
            onClick = onReload,
            hierarchy = Button.Hierarchy.Tertiary,
        )
    }
}

@Preview(
    showBackground = true,
    widthDp = 360,
    heightDp = 760,
)
@Composable
private fun PreviewLoadDataError() {
    // SsTheme supplies the theme values that the text and button composables read, so previews
    // need it around them.
    SsTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
        ) {

        }
    }
}
