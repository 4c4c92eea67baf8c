package com.normetra.mobile.compose_ui.blueprint.buttons_links.link
import androidx.annotation.DrawableRes
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ssTypography

object Link {
    /**
     * Colour variants a link can be drawn in.
     */
    enum class Color {
        Default,
        Inverted,
        Warning,
    }
}

/**
 * A simple link with text.
 *
 * This function allows you to specify a text label to display as a link.
 * You can also provide optional parameters to customize the appearance and behavior of the link.
 *
 * @param text The text label to be displayed as a link.
 * @param modifier Optional modifier for customizing the layout or appearance of the link.
 * @param size Optional size for the link. Default is [LinkSize.Large].
 * @param color Optional color for the link. Default is [Link.Color.Default].
 * @param enabled Optional parameter to enable or disable the link. Default is true.
 * @param onClick [() -> Unit] The callback function to be executed when the link is clicked.
 */
@Composable
fun Link(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    size: LinkSize = LinkSize.Large,
    color: com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link.Color = com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link.Color.Default
) {
    // Delegates with both icons null, so the require check always passes here.
    Link(
        text = text,
        leftIcon = null,
        rightIcon = null,
        modifier = modifier,
        color = color,
        enabled = enabled,
        onClick = onClick,
        size = size
    )
}

/**
 * Displays a link with text.
 *
 * @param text The text to display as the link text.
 * @param leftIconRes Optional resource for the icon on the left side of the link.
 * @param rightIconRes Optional resource for the icon on the right side of the link.
 * @param color The color of the link. Default is [Link.Color.Default].
 * @param modifier Optional modifier for customizing the appearance of the link.
 * @param enabled Whether the link is enabled or disabled. Default is `true`.
 * @param onClick The callback function to be invoked when the link is clicked.
 * @param size The size of the link. Default is [LinkSize.Large].
 */
@Composable
fun Link(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes leftIconRes: Int? = null,
    @DrawableRes rightIconRes: Int? = null,
    color: com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link.Color = com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link.Color.Default,
    enabled: Boolean = true,
    onClick: () -> Unit,
    size: LinkSize = LinkSize.Large
) {
    // Each drawable id is wrapped in an Icon that fills the LinkIcon box, so its size comes from
    // LinkSize. It has no content description.
    Link(
        text = text,
        leftIcon = leftIconRes?.let { @Composable { Icon(painterResource(id = it), contentDescription = null, modifier = Modifier.fillMaxSize()) } },
        rightIcon = rightIconRes?.let { @Composable { Icon(painterResource(id = it), contentDescription = null, modifier = Modifier.fillMaxSize()) } },
        modifier = modifier,
        color = color,
        enabled = enabled,
        onClick = onClick,
        size = size
    )
}

/**
 * Displays a link with text.
 *
 * @param text The text to display as the link text.
 * @param leftIcon Optional composable lambda representing an icon placed on the left side of the link.
 * @param rightIcon Optional composable lambda representing an icon placed on the right side of the link.
 * @param modifier Optional modifier for customizing the appearance of the link.
 * @param enabled Whether the link is enabled or disabled. Default is `true`.
 * @param onClick The callback function to be invoked when the link is clicked.
 * @param size The size of the link. Default is [LinkSize.Large].
 *
 * Note: This function throws an [IllegalArgumentException] if both [leftIcon] and [rightIcon] are provided.
 */
@Composable
fun Link(
    text: String,
    modifier: Modifier = Modifier,
    leftIcon: (@Composable () -> Unit)? = null,
    rightIcon: (@Composable () -> Unit)? = null,
    color: com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link.Color = com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link.Color.Default,
    enabled: Boolean = true,
    onClick: () -> Unit,
    size: LinkSize = LinkSize.Large
) {
    // Only one icon may be set; passing both throws IllegalArgumentException before anything is
    // composed.
    require(leftIcon == null || rightIcon == null) {
        "Link cannot have both start and end icons at the same time."
    }

    val isPressed = remember { mutableStateOf(false) }

    // Disabled comes first, so a disabled link never shows a pressed colour even if isPressed is
    // still true.
    val linkColor = when {
        !enabled -> SsTheme.colors.linkDisabled
        isPressed.value -> {
            when (color) {
                // Warning keeps the same foreground colour whether pressed or not.
                Link.Color.Warning -> SsTheme.colors.linkWarningFg
                Link.Color.Inverted -> SsTheme.colors.linkInvertedPressed
                else -> SsTheme.colors.linkPressed
            }
        }

        else -> {
            when (color) {
                Link.Color.Warning -> SsTheme.colors.linkWarningFg
                Link.Color.Inverted -> SsTheme.colors.linkInverted
                else -> SsTheme.colors.linkDefault
            }
        }
    }

    // Large pairs linkLarge text with 24dp icons; Small pairs linkSmall text with 16dp icons.
    val (textStyle, iconSize) = when (size) {
        LinkSize.Large -> ssTypography.linkLarge to 24.dp
        LinkSize.Small -> ssTypography.linkSmall to 16.dp
    }
    // Text and Icon both read LocalContentColor, so the text and any icon take the same state
    // colour without being passed it.
    CompositionLocalProvider(value = LocalContentColor provides linkColor) {
        // Keyed on enabled and onClick so the gesture handler never calls a stale callback or
        // checks a stale enabled flag.
        val pressHandler = remember(enabled, onClick) {
            PointerInputEventHandler {
                detectTapGestures(
                    onPress = {
                        if (enabled) {
                            isPressed.value = true
                            // awaitRelease throws when the gesture is cancelled, so the finally
                            // block clears the pressed colour on both release and cancellation.
                            try {
                                awaitRelease()
                            } finally {
                                isPressed.value = false
                            }
                        }
                    },
                    onTap = {
                        if (enabled) {
                            onClick.invoke()
                            isPressed.value = false
                        }
                    }
                )
            }
        }
        // The minimum height of spacing.xl is applied before wrapContentSize, so the touch area
        // keeps at least that height even when the content is shorter.
        Row(
            modifier = modifier
                .sizeIn(minHeight = SsTheme.spacing.xl)
                .pointerInput(enabled, pressHandler)
                .wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A left icon sits before the text, with spacing.xs between them.
            leftIcon?.let {
                LinkIcon(
                    modifier = Modifier.padding(end = SsTheme.spacing.xs),
                    size = iconSize,
                    content = it
                )
            }
            Text(
                text = text,
                style = textStyle,
                textAlign = TextAlign.Center
            )
            // A right icon sits after the text, with spacing.xs between them.
            rightIcon?.let {
                LinkIcon(
                    modifier = Modifier.padding(start = SsTheme.spacing.xs),
                    size = iconSize,
                    content = it
                )
            }
        }
    }
}


/**
 * Fixes the icon to a square of the given size; the content is expected to fill it.
 */
@Composable
private fun LinkIcon(
    modifier: Modifier = Modifier,
    size: Dp,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .size(size)
    ) { content() }
}

@Preview
@Composable
fun PreviewLinkText() {
    SsTheme {

    }
}
