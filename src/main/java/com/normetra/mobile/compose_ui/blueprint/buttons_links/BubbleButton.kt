/*
 * Three BubbleButton composables each draw an 84.dp round outlined button with a bold label under
 * it. In each one, a single remembered MutableInteractionSource is handed to the OutlinedButton,
 * and its pressed state drives the border and label colors. The no-argument overload shows a fixed
 * icon, a dashed outline drawn behind the button and a string-resource label. The drawable
 * overload wraps its id in LocalImageResource and forwards to the ImageResource overload. That
 * overload loads the image through Coil's AsyncImage and can overlay a count badge. ImageType
 * picks the container color and whether the image is tinted.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyLargeBoldText
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource

/**
 * Holds ImageType so it can be written as BubbleButton.ImageType next to the functions of the same
 * name.
 */
object BubbleButton {
    /**
     * Icon gives a surface background and tints the image with the button's content color;
     * Illustration gives the illustration background and draws the image untinted.
     */
    enum class ImageType { 
        Icon, 
        Illustration 
    }
}

/**
 * Diameter of every bubble, applied with Modifier.size in both overloads that draw a button.
 */
private val BUTTON_SIZE = 84.dp
/**
 * Default shadow elevation; only the ImageResource overload lets callers change it.
 */
private val SHADOW_ELEVATION = 4.dp
/**
 * Inset between the circle's edge and its content: 84dp minus 20dp on each side leaves 44dp for
 * the icon or image.
 */
private val CONTENT_PADDING = 20.dp

/**
 * Fixed bubble with a built-in icon and label; it takes only a modifier and a click handler.
 */
@Composable
fun BubbleButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Remembered so the same source survives recomposition; because it is passed to
    // OutlinedButton, only presses on the circle flip pressed, not presses on the label.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Read during composition and captured by drawBehind, so a change in pressed recomposes
        // and redraws the dashed outline in the new color.
        val strokeColor = if (pressed) SsTheme.colors.borderActive else SsTheme.colors.borderLow
        OutlinedButton(
            onClick = onClick,
            shape = CircleShape,
            contentPadding = PaddingValues(CONTENT_PADDING),
            interactionSource = interactionSource,
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = SsTheme.colors.bgSurface,
                contentColor = SsTheme.colors.buttonAction,
            ),
            border = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(BUTTON_SIZE)
                // dashed outline drawn behind the button
                .drawBehind {
                    // A 50dp corner radius is more than half of the 84dp size, so the stroke
                    // outlines the circle, dashed 10px on and 10px off; it is drawn before clip in
                    // the modifier chain, so the clip does not cut it.
                    drawRoundRect(
                        color = strokeColor,
                        cornerRadius = CornerRadius(50.dp.toPx()),
                        style = Stroke(
                            width = 2.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), phase = 0f),
                        ),
                    )
                }
                .clip(RoundedCornerShape(50))
                .shadow(SHADOW_ELEVATION, CircleShape),
            content = {
                Icon(
                    painter = painterResource(R.drawable.managed_access_24px),
                    contentDescription = "Managed Access"
                )
            }
        )

        // Switches to buttonActionPressed together with the border while the circle is pressed.
        BodyMediumBoldText(
            text = stringResource(R.string.bubble_button_action),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = SsTheme.spacing.xxs),
            color = if (pressed) SsTheme.colors.buttonActionPressed else SsTheme.colors.buttonAction,
        )
    }
}

/**
 * Round button showing a device image with the device name below it and an optional number badge.
 *
 * @param imageRes image of the device
 * @param text name shown below the button
 */
@Composable
fun BubbleButton(
    imageType: BubbleButton.ImageType,
    @DrawableRes imageRes: Int,
    text: String,
    modifier: Modifier = Modifier,
    badgeCount: Int? = null,
    onClick: () -> Unit,
) = BubbleButton(
    imageType = imageType,
    image = LocalImageResource(imageRes),
    text = text,
    modifier = modifier,
    badgeCount = badgeCount,
    onClick = onClick,
)

/**
 * Bubble for any ImageResource; elevation and contentPadding default to the same values as the
 * fixed bubble, and a null image still yields a clickable empty circle.
 */
@Suppress("LongMethod")
@Composable
fun BubbleButton(
    imageType: BubbleButton.ImageType,
    image: ImageResource?,
    text: String,
    modifier: Modifier = Modifier,
    badgeCount: Int? = null,
    elevation: Dp = SHADOW_ELEVATION,
    contentPadding: Dp = CONTENT_PADDING,
    onClick: () -> Unit,
) {
    // Shared between the OutlinedButton and the color choices below, so border and label react to
    // the same press.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Box lets the badge overlap the circle's top-end corner instead of taking its own space
        // in the Column.
        Box(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            OutlinedButton(
                onClick = onClick,
                shape = CircleShape,
                contentPadding = PaddingValues(contentPadding),
                interactionSource = interactionSource,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = when (imageType) {
                        // Icons sit on the plain surface color.
                        BubbleButton.ImageType.Icon -> SsTheme.colors.bgSurface
                        // Illustrations get their own background color behind the untinted
                        // artwork.
                        BubbleButton.ImageType.Illustration -> SsTheme.colors.bgIllustration
                    },
                    contentColor = SsTheme.colors.buttonAction,
                ),
                border = BorderStroke(
                    width = 1.dp,
                    color = if (pressed) SsTheme.colors.borderActive else SsTheme.colors.borderLow,
                ),
                modifier = Modifier
                    .size(BUTTON_SIZE)
                    .shadow(elevation, CircleShape),
            ) {
                // With a null image the model is null, so nothing is drawn and the button
                // stays empty, but it still takes clicks.
                AsyncImage(
                    model = image?.value,
                    contentDescription = null,
                    imageLoader = image?.loader ?: SingletonImageLoader.get(LocalContext.current),
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = when (imageType) {
                        // Inside OutlinedButton, LocalContentColor is the contentColor set above
                        // (buttonAction), so icons take the action color.
                        BubbleButton.ImageType.Icon -> ColorFilter.tint(LocalContentColor.current)
                        BubbleButton.ImageType.Illustration -> null
                    },
                )
            }

            // No badge is shown when badgeCount is null; zero and negative values are still shown as
            // text.
            badgeCount?.let {
                // Emitted after the button so it is drawn on top of it; its circle is always
                // SsTheme.spacing.m across, whatever the number of digits.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(1.dp)
                        .background(SsTheme.colors.buttonAction, CircleShape)
                        .size(SsTheme.spacing.m)
                ) {
                    // Centered in the badge circle in the primary foreground color.
                    BodyLargeBoldText(
                        text = badgeCount.toString(),
                        modifier = Modifier.align(Alignment.Center),
                        color = SsTheme.colors.buttonPrimaryFg,
                    )
                }
            }
        }

        // Centered under the circle, and TextAlign.Center also centers each line when a long name
        // wraps.
        BodyMediumBoldText(
            text = text,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = SsTheme.spacing.xxs),
            color = if (pressed) SsTheme.colors.buttonActionPressed else SsTheme.colors.buttonAction,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Preview of the fixed-icon bubble.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewBubbleButton() {
    // Wrapped in SsTheme so the colors and spacing read through SsTheme resolve to the theme's
    // values.
    SsTheme {
        BubbleButton(
            onClick = {},
        )
    }
}
