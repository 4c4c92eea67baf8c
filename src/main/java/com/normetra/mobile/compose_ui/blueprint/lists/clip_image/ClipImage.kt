/*
 * Shows a 72dp thumbnail loaded through Coil with rounded corners, an optional translucent overlay
 * and an optional circular badge in the top-end corner. The state-based overload turns a
 * ClipImageState into a badge painter and background color, then hands off to the painter-based
 * overload, which builds the image request and the layout. The image and the badge share one
 * interaction source and one click handler. Load failures reach the caller through onLoadError.
 */
package com.normetra.mobile.compose_ui.blueprint.lists.clip_image

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource

/**
 * Default gives null, which makes the painter-based overload skip the badge entirely.
 */
@Composable
private fun getIconPainter(state: ClipImageState): Painter? = when (state) {
    ClipImageState.Default -> null
    ClipImageState.Destructive -> painterResource(R.drawable.ic_close)
    ClipImageState.Checked -> painterResource(R.drawable.ic_check_mark)
}

/**
 * Default gives null; if a painter is still passed without a color, the badge background falls
 * back to Color.Unspecified.
 */
@Composable
private fun getIconBackground(state: ClipImageState): Color? = when (state) {
    ClipImageState.Default -> null
    ClipImageState.Destructive -> SsTheme.colors.buttonAction
    ClipImageState.Checked -> SsTheme.colors.shapeInfo
}

private val SAVED_CLIP_DIAMETER = 72.dp
private val SAVED_CLIP_CORNER_RADIUS = 12.dp

/**
 * Converts the 12dp radius to pixels for the current density, e.g. 36px at density 3.0. Coil's
 * RoundedCornersTransformation and RoundedCornerShape(Float) both take pixels.
 */
private fun cornerRadius(density: Density): Float {
    return with(density) { SAVED_CLIP_CORNER_RADIUS.toPx() }
}

private val TAG_ICON_DIAMETER = 32.dp
private val TAG_ICON_SIZE = 24.dp

@Composable
public fun ClipImage(
    modifier: Modifier = Modifier,
    image: ImageResource,
    state: ClipImageState,
    isClickEnabled: Boolean,
    showFilterOverlay: Boolean = false,
    onClick: () -> Unit,
    onLoadError: (error: Throwable) -> Unit
) = ClipImage(
    modifier = modifier,
    image = image,
    isClickEnabled = isClickEnabled,
    onClick = onClick,
    iconPainter = getIconPainter(state),
    iconBackground = getIconBackground(state),
    showFilterOverlay = showFilterOverlay,
    onLoadError = onLoadError,
)

/**
 * composed reads LocalIndication during composition, so the press indication follows the current
 * theme. With enabled false, the element still draws but ignores taps.
 */
private fun Modifier.isClickable(
    source: MutableInteractionSource,
    isClickEnabled: Boolean,
    onClick: () -> Unit
) = composed {
    val indication = LocalIndication.current
    then(
        Modifier.clickable(
            interactionSource = source,
            indication = indication,
            enabled = isClickEnabled,
            onClick = onClick,
        )
    )
}

@Composable
public fun ClipImage(
    modifier: Modifier = Modifier,
    image: ImageResource,
    isClickEnabled: Boolean = false,
    onClick: () -> Unit = {},
    iconPainter: Painter? = null,
    iconBackground: Color? = null,
    showFilterOverlay: Boolean = false,
    onLoadError: (error: Throwable) -> Unit
) {
    // Remembered so the same source survives recomposition; the image and the badge both report
    // presses through it.
    val source = remember { MutableInteractionSource() }
    val densityValue = LocalDensity.current
    val context = LocalContext.current

    // The disk cache is disabled, so images are never written to or read from disk. The
    // transformation rounds the bitmap itself, in addition to the Box clip.
    val request = ImageRequest.Builder(context)
        .data(image.value)
        // disable disk cache
        .diskCachePolicy(CachePolicy.DISABLED)
        // rounded corner radius
        .transformations(
            RoundedCornersTransformation(cornerRadius(densityValue))
        )
        .build()

    // Uses the loader carried by the resource when it has one, otherwise the app-wide singleton
    // loader.
    val imageLoader = image.loader ?: SingletonImageLoader.get(context)

    Box(modifier = modifier) {
        // Padding comes before clip and size, so the xs margin sits outside the clipped 72dp area
        // and the outer Box grows by it. This lets the TopEnd badge overlap the image corner.
        Box(
            modifier = Modifier
                .padding(SsTheme.spacing.xs)
                .clip(RoundedCornerShape(cornerRadius(densityValue)))
                .size(SAVED_CLIP_DIAMETER)
        ) {
            AsyncImage(
                model = request,
                contentDescription = null,
                imageLoader = imageLoader,
                modifier = Modifier.isClickable(source, isClickEnabled, onClick),
                onError = { onLoadError(it.result.throwable) },
            )
            // Declared after the image so it draws on top, tinting the whole clipped area at 30%
            // alpha.
            if (showFilterOverlay) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(SsTheme.colors.shapeInverted.copy(alpha = 0.3f))
                )
            }
        }
        // The badge exists only when a painter is given; it is declared after the thumbnail, so it
        // draws above it.
        iconPainter?.let {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(TAG_ICON_DIAMETER)
                    .background(iconBackground ?: Color.Unspecified, CircleShape)
                    .clip(RoundedCornerShape(cornerRadius(densityValue)))
                    .isClickable(source, isClickEnabled, onClick),
                contentAlignment = Alignment.Center,
            ) {
                // A 24dp icon centered in the 32dp circle leaves a 4dp ring of background.
                Icon(
                    painter = it,
                    modifier = Modifier.size(TAG_ICON_SIZE),
                    contentDescription = null,
                    tint = SsTheme.colors.shapeInverted
                )
            }
        }
    }
}
