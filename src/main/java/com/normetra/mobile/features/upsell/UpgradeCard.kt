/*
 * Renders a full-width, tappable promotional card with a headline, body text, an image loaded
 * asynchronously from imageResource.value, and a secondary button with a chat icon. The card color
 * is the ss_green_light_500 resource, and the text uses the textWhiteFixed theme color. The same
 * onClick lambda goes to both the Card and the Button, so a tap on the card surface or on the
 * button runs the same action. A preview shows the card inside SsTheme with sample text.
 */
package com.normetra.mobile.features.upsell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource

@Composable
fun UpgradeCard(
    modifier: Modifier = Modifier,
    title: CharSequence,
    body: CharSequence,
    imageResource: ImageResource,
    buttonText: String,
    onClick: () -> Unit,
) {
    // fillMaxWidth is chained onto the caller's modifier, so the card always spans the available
    // width whatever modifier is passed in.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.ss_green_light_500)),
    ) {
        Column(
            modifier = Modifier
                .padding(SsTheme.spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeadlineMediumText(text = title, color = SsTheme.colors.textWhiteFixed)
            // Padding on every side of an empty Spacer gives it a height of two SsTheme.spacing.xs
            // units, which is the gap between headline and body.
            Spacer(modifier = Modifier.padding(SsTheme.spacing.xs))
            BodyLargeText(text = body, color = SsTheme.colors.textWhiteFixed)
            // A null contentDescription marks the image as decorative for accessibility services.
            // align only centers this child, because the Column aligns the other children to the
            // start.
            AsyncImage(
                model = imageResource.value,
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = SsTheme.spacing.l)
                    .align(Alignment.CenterHorizontally),
            )
            // The icon comes from the app module's R class, not the compose_ui R that is imported
            // above.
            Button(
                text = buttonText,
                onClick = onClick,
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.ActionVar,
                icon = com.normetra.mobile.R.drawable.ic_chat_bubble,
                modifier = Modifier
                    .padding(top = SsTheme.spacing.xs),
            )
        }
    }
}

@Preview
@Composable
fun UpgradeCardPreview() {
    SsTheme {
        UpgradeCard(
            title = "This upgrade...",
            buttonText = "Tap here to learn more about this upgrade",
            body = "This product or service earns a commission, introduces Home Safety Made Simple and that’s why we offer it to all of our customers.",
            onClick = {},
            imageResource = object : ImageResource {
                // A null value gives AsyncImage a null model, so no image is loaded in the
                // preview.
                override val value: String?
                    get() = null
                val id: Int
                    get() = R.drawable.ic_earth
                val contentDescription: String
                    get() = "Test Description"
            },
        )
    }
}
