package com.normetra.mobile.compose_ui.dsm.loaders

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * These values and skeletonPlaceholder are private and not referenced by the public composables
 * here.
 */
internal val placeHolderSize: Dp = 24.dp
internal val outerPadding: Dp = 24.dp
internal val paddingBetweenPlaceholder: Dp = 16.dp

/**
 * composed gives each modified element its own size state and transition instead of sharing one
 * across call sites.
 */
internal fun Modifier.skeletonPlaceholder(): Modifier = composed {
    val brushColor = SsTheme.colors.textLoading

    // Stores the size of the skeleton placeholders on which the linear gradient will be applied to
    // Used to determine the start and end offset of the linear gradient
    val size = remember { mutableStateOf(IntSize.Zero) }
    val transition = rememberInfiniteTransition()
    // Sweeps from -2x to +2x the measured width and back; e.g. a 300 px wide placeholder moves the
    // gradient start from -600 to 600 over 1000 ms. The bounds are read from size, so they change
    // once layout reports a nonzero size.
    val startOffsetX = transition.animateFloat(
        initialValue = size.value.width * -2f,
        targetValue = 2f * size.value.width,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
    )

    // The gradient spans exactly one placeholder width starting at startOffsetX, so the bright
    // middle stop sweeps across; with size still zero before the first layout, start and end
    // coincide and the fill is flat.
    background(
        brush = Brush.linearGradient(
            colorStops = *arrayOf(
                0.0f to brushColor.copy(alpha = 0.5f),
                0.35f to brushColor.copy(alpha = 0.75f),
                0.5f to brushColor,
                0.65f to brushColor.copy(alpha = 0.75f),
                1f to brushColor.copy(alpha = 0.5f),
            ),
            start = Offset(x = startOffsetX.value, y = size.value.height.toFloat()),
            end = Offset(x = startOffsetX.value + size.value.width, y = size.value.height.toFloat()),
        ),
    ).onGloballyPositioned { size.value = it.size }
}

/**
 * This composable displays a Loading Skeleton Placeholder when
 * [isLoading] parameter is true, or display the [content] otherwise.
 *
 * @param modifier Standard modifier which will be applied with a crossfade transition
 * @param skeletonHeight The height that will be used for the skeleton content placeholder
 * @param isLoading Indicates whether the skeleton should be displayed
 * @param content The content that will be displayed
 */
@Composable
fun SkeletonLoader(
    modifier: Modifier = Modifier,
    skeletonHeight: Dp = 160.dp,
    isLoading: Boolean,
    content: @Composable () -> Unit,
) {
    // Keyed on isLoading, so toggling it fades between the placeholder and content over 1000 ms
    // rather than swapping instantly.
    Crossfade(
        modifier = modifier,
        targetState = isLoading,
        animationSpec = tween(durationMillis = 1000),
    ) { showPlaceholder ->
        if (showPlaceholder) {
            // The Surface also applies heightIn(min = 200.dp), so a skeletonHeight below 200 dp is
            // overridden by that minimum.
            SkeletonPlaceholder(
                modifier = Modifier.fillMaxWidth().height(skeletonHeight),
            )
        } else {
            content()
        }
    }
}

/**
 * Displays a simple skeleton content placeholder
 */
@Composable
fun SkeletonPlaceholder(
    modifier: Modifier = Modifier,
    elevation: Dp = 1.dp,
    shape: Shape = RoundedCornerShape(3.dp),
) {
    // Content is empty; only the background color, shape and shadow are drawn.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 200.dp),
        shape = shape,
        color = SsTheme.colors.bgSurface,
        shadowElevation = elevation,
        content = {},
    )
}
