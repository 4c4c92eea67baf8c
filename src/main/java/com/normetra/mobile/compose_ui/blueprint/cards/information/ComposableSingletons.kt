/*
 * Holds composable lambdas used as slots for an information card: a full-width image that scales
 * to the card's width, and a tip icon tinted with the theme's shape colour. The sample card passes
 * these lambdas into InformationCard along with a title, pill text and style, tip text, an action
 * label, a camera icon and an empty click handler. Because they are vals on an object, each lambda
 * is created once and shared by every caller.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.information

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.theme.SsTheme

@Suppress("ktlint:standard:function-naming", "ktlint:standard:backing-property-naming")
internal object ComposableSingletons {
    /**
     * With FillWidth, the image keeps its aspect ratio while matching the full width, so its
     * height follows the drawable's proportions.
     */
    internal val cardImage: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.il_place_holder_image),
            null,
            Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }

    /**
     * The end padding keeps a gap of the theme's xs spacing between the icon and whatever follows
     * it.
     */
    internal val tipIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_tips),
            "",
            Modifier.padding(end = SsTheme.spacing.xs),
            SsTheme.colors.shape
        )
    }

    internal val placeholderImage: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.il_place_holder_image),
            null,
            Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }

    /**
     * Sample information card using the placeholder image and the tip icon.
     */
    internal val informationCardPreview: @Composable () -> Unit = {
        InformationCard(Modifier, "Title", "A pill", Use.Info, true, cardImage, tipIcon, "This is a tip that can help explain some information or the card", null, "Action", R.drawable.ic_camera, {})
    }
}
