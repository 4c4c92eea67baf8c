/*
 * Shows a circular profile image, 80 dp wide, with an optional centered label below it.
 * ProfileItem sets out the column and hands the image to ProfileItemContainer. That container
 * loads the image asynchronously through Coil. It shows a filled circle while loading, the image
 * on success, or a placeholder icon on error. A remembered loading flag, written from those slot
 * lambdas, decides whether the small overlay badge is drawn in the bottom-end corner. The image
 * and the badge share one interaction source and the same click handler.
 */
package com.normetra.mobile.compose_ui.blueprint.lists.profile_item

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.SubcomposeAsyncImage
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.ImageResource

val PROFILE_ITEM_DIAMETER = 80.dp
/**
 * The badge is one fifth of the avatar: 80 dp / 5 = 16 dp. Its inset below is half that, 8 dp,
 * applied from both the bottom and the end.
 */
private val PROFILE_ITEM_OVERLAY_DIAMETER = PROFILE_ITEM_DIAMETER / 5
private val PROFILE_ITEM_OVERLAY_PADDING = PROFILE_ITEM_OVERLAY_DIAMETER / 2

@Composable
fun ProfileItem(
    modifier: Modifier = Modifier,
    overlay: Painter? = null,
    onClick: (() -> Unit)? = null,
    data: ImageResource?,
    label: String? = null
) {
    // The width is pinned to the avatar diameter, so a long label wraps inside 80 dp instead of
    // widening the item.
    Column(
        modifier = modifier.width(PROFILE_ITEM_DIAMETER).wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ProfileItemContainer(
            resource = data,
            painter = overlay,
            onClick = onClick
        )
        // With a null label, neither the text nor its top spacing is added, and the column is just
        // the avatar.
        label?.let {
            TitleMediumText(
                text = label,
                modifier = Modifier.padding(top = SsTheme.spacing.xxs),
                textAlign = TextAlign.Center
            )
        }
    }
}

// Adds a click handler with the local indication only when onClick is set.
private fun Modifier.isClickable(interactionSource: MutableInteractionSource, onClick: (() -> Unit)?): Modifier = composed {
    // composed supplies a composition context, so LocalIndication.current can be read inside this
    // Modifier extension.
    onClick?.let {
        clickable(
            interactionSource = interactionSource,
            indication = LocalIndication.current,
            onClick = it
        )
    } ?: this
}

@Composable
private fun ProfileItemContainer(
    modifier: Modifier = Modifier,
    resource: ImageResource?,
    painter: Painter? = null,
    onClick: (() -> Unit)? = null
) {
    // Starts as true, so the badge stays hidden until the success or error slot sets it to false.
    // Because it is remembered state, those writes recompose the badge check below.
    val isLoading = remember { mutableStateOf(true) }
    // Remembered once and passed to both clickables, so press interactions from the image and from
    // the badge go into the same source.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier.size(PROFILE_ITEM_DIAMETER),
        propagateMinConstraints = false,
        contentAlignment = Alignment.TopStart,
    ) {
        // The clip comes before clickable, so the image, the loading circle and the click
        // indication are all drawn within the circle.
        val source = Modifier.clip(CircleShape).align(Alignment.Center).isClickable(interactionSource, onClick)
        // A loader carried by the resource takes priority; otherwise the app-wide singleton loader
        // for the current context is used.
        val imageLoader = resource?.loader
            ?: LocalContext.current.let { SingletonImageLoader.get(it) }

        SubcomposeAsyncImage(
            model = resource?.value,
            contentDescription = "",
            imageLoader = imageLoader,
            loading = {
                isLoading.value = true
                ProfileItemBackground()
            },
            success = {
                isLoading.value = false
                Image(
                    painter = it.painter,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                )
            },
            error = {
                isLoading.value = false
                ProfileItemBackground()

                Icon(
                    painter = painterResource(R.drawable.ic_profile_item),
                    contentDescription = null,
                    modifier = Modifier.padding(SsTheme.spacing.s),
                    tint = SsTheme.colors.shapeVar
                )
            },
            modifier = source,
        )

        // The badge appears once loading has finished, whether it succeeded or failed, and only if
        // an overlay painter was given.
        if (painter != null && !isLoading.value) {
            ProfileItemActionOverlay(
                painter = painter,
                modifier = Modifier.padding(
                    bottom = PROFILE_ITEM_OVERLAY_PADDING,
                    end = PROFILE_ITEM_OVERLAY_PADDING
                ).size(PROFILE_ITEM_DIAMETER / 5).align(Alignment.BottomEnd)
                    .isClickable(interactionSource, onClick)
            )
        }
    }
}

@Composable
private fun ProfileItemBackground() {
    val color = SsTheme.colors.bgIllustration
    Canvas(modifier = Modifier.size(PROFILE_ITEM_DIAMETER)) {
        // The radius equals the canvas's larger side, so the disc covers the whole 80 dp square.
        // The circular clip from the image modifier then trims it to a circle.
        drawCircle(
            color = color,
            radius = size.maxDimension,
        )
    }
}

@Composable
private fun ProfileItemActionOverlay(modifier: Modifier = Modifier, painter: Painter) {
    val buttonAction = SsTheme.colors.buttonAction
    // FillBounds stretches the painter to the badge's square, and the tint forces the icon to the
    // fixed white color whatever its own colors are.
    Image(
        painter = painter,
        contentDescription = "",
        contentScale = ContentScale.FillBounds,
        colorFilter = ColorFilter.tint(SsTheme.colors.shapeWhiteFixed),
        modifier = modifier.drawBehind {
            // The button action color is captured outside drawBehind because theme values can only
            // be read in composition, not in the draw scope.
            drawCircle(
                radius = size.maxDimension,
                color = buttonAction
            )
        },
    )
}

@Preview
@Composable
private fun PreviewProfileItemLight() {
    SsTheme {
        // Differs from the next preview only in having a label, which shows the text row under the
        // avatar.
        ProfileItem(
            label = "Add monitoring station",
            overlay = painterResource(R.drawable.ic_profile_item_add),
            data = ImageResource("")
        )
    }
}

@Preview
@Composable
private fun PreviewProfileItemDark() {
    SsTheme {
        ProfileItem(
            overlay = painterResource(R.drawable.ic_profile_item_add),
            data = ImageResource("")
        )
    }
}
