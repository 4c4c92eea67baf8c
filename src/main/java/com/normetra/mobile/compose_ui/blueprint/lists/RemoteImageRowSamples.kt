/*
 * Lays out four RemoteImageRow variants in a top-aligned Column for a Compose preview: a title
 * only with no image, added supporting text, an exit-to-URL action icon, and a local drawable with
 * longer text.
 */
package com.normetra.mobile.compose_ui.blueprint.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.utility.LocalImageResource

@Preview
@Composable
fun RemoteImageRowSamples() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Passes image = null explicitly, while the next two rows leave image at its default.
        // Every trailing lambda here is empty, so invoking it does nothing.
        RemoteImageRow(titleText = "Title no supporting text", image = null) {}
        RemoteImageRow(
            titleText = "Remote Image Row Title",
            supportingText = "Optional supporting description"
        ) {}
        RemoteImageRow(
            titleText = "Remote Image Row Title",
            supportingText = "Exit to URL",
            actionIcon = ActionIcon.EXIT_TO_URL
        ) {}
        // Long supporting text paired with a local drawable image shows how the row lays out text
        // longer than one line.
        RemoteImageRow(
            titleText = "Remote Image Row Title",
            supportingText = "Optional supporting description that won't be truncated and take two lines ",
            image = LocalImageResource(R.drawable.ic_profile_item)
        ) {}
    }
}
