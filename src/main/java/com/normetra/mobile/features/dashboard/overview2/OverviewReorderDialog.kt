/*
 * Draws a rounded card that stacks an illustration, a headline, body text and one acknowledgement
 * button from top to bottom, all aligned to the start edge. The dialog keeps no state of its own,
 * so it closes only when the caller reacts to onDismiss. By default the image loader comes from
 * Koin, so callers need not pass one. A private preview renders the card inside SsTheme with a
 * dismiss action that does nothing.
 */
package com.normetra.mobile.features.dashboard.overview2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.ImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.koinInject

@Composable
fun OverviewReorderDialog(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader = koinInject(),
    onDismiss: () -> Unit
) {
    // Clip comes before background, so the surface colour is painted only inside the 16dp rounded
    // shape; in the reverse order the corners would stay square.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(SsTheme.colors.bgSurface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image is decorative, so it has no content description; the drawable resource id is
        // loaded through the injected Coil loader.
        AsyncImage(
            model = R.drawable.il_overview_reorder,
            contentDescription = null,
            imageLoader = imageLoader
        )

        // The headline has no bottom padding because the body text's own xs top padding sets the
        // gap between them.
        HeadlineLargeText(
            text = stringResource(R.string.overview_reorder_dialog_title),
            modifier = Modifier.padding(
                start = SsTheme.spacing.m,
                top = SsTheme.spacing.m,
                end = SsTheme.spacing.m
            )
        )
        // The bottom xs padding separates the text from the button group below.
        BodyLargeText(
            text = stringResource(R.string.overview_reorder_dialog_body),
            modifier = Modifier.padding(
                start = SsTheme.spacing.m,
                top = SsTheme.spacing.xs,
                end = SsTheme.spacing.m,
                bottom = SsTheme.spacing.xs
            )
        )

        ButtonGroup {
            // This is the only action, and it just forwards the tap to onDismiss.
            Button(text = stringResource(R.string.got_it), onClick = onDismiss)
        }
    }
}


@Preview(device = "spec:width=1034dp,height=673dp")
@Composable
private fun PreviewOverviewReorderDialogRoute() {
    SsTheme {
        OverviewReorderDialog(onDismiss = {})
    }
}
