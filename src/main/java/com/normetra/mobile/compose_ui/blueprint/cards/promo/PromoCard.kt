/*
 * Shows a promotion as a clickable full-width card: an image loaded with Coil across the top, then
 * a padded column of title, subtitle and a link. The card and the link both call onPromoPressed,
 * so a tap anywhere leads to the same action.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.promo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.ImageResource

/**
 * A promotion: the full-width image, the title, the subtitle and the call to action. The whole
 * card, as well as its link, answers [onPromoPressed].
 */
@Composable
fun PromoCard(
    imageResource: ImageResource,
    title: CharSequence,
    subtitle: CharSequence,
    ctaText: String,
    modifier: Modifier = Modifier,
    onPromoPressed: () -> Unit,
) {
    // Colours and elevation match SimpleCard, so promo cards look alike beside plain cards.
    Card(
        onClick = onPromoPressed,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = cardDefaultElevation),
    ) {
        // The loader of the resource when it has one, else the app-wide Coil singleton.
        AsyncImage(
            model = imageResource.value,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
            imageLoader = imageResource.loader ?: SingletonImageLoader.get(LocalContext.current),
        )
        // Only the text column is padded, so the image above runs to the card's edges, scaled to
        // the card's width by ContentScale.FillWidth.
        Column(
            modifier = Modifier.padding(SsTheme.spacing.s),
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
        ) {
            // Title and subtitle take CharSequence, so styled text passes through.
            TitleMediumText(text = title)
            BodyMediumText(text = subtitle)
            // The link repeats the card's action, so the callback can run from either target.
            Link(text = ctaText, onClick = onPromoPressed)
        }
    }
}
