package com.normetra.mobile.compose_ui.blueprint.lists

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyLargeBoldText
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.compose_ui.utility.charSequenceResource

/**
 * Convenience overload for a local drawable. It wraps the id in LocalImageResource and delegates
 * to the ImageResource overload.
 */
@Composable
fun BulletListItem(
    modifier: Modifier = Modifier,
    title: CharSequence? = null,
    number: Int,
    imageContentScale: ContentScale = ContentScale.None,
    @DrawableRes imageRes: Int,
    body: CharSequence? = null,
    content: (@Composable () -> Unit)? = null
) {
    // The same rendering path is used for local and remote images, so both get the same loading
    // and scaling behavior.
    BulletListItem(
        modifier = modifier,
        title = title,
        number = number,
        imageContentScale = imageContentScale,
        image = LocalImageResource(imageRes),
        body = body,
        content = content
    )
}

/**
 * Shows a numbered bullet with an optional title, image, body and extra content. imageContentScale
 * defaults to None, so the image keeps its natural size and is aligned to the start.
 */
@Composable
fun BulletListItem(
    modifier: Modifier = Modifier,
    title: CharSequence? = null,
    number: Int,
    imageContentScale: ContentScale = ContentScale.None,
    image: ImageResource? = null,
    body: CharSequence? = null,
    content: (@Composable () -> Unit)? = null
) {
    BulletIconContent(
        modifier = modifier,
        icon = {
            BulletNumber(number = number)
        },
        text = title,
        image = image?.let {
            {
                // Both the image model and its loader come from the same ImageResource. When that
                // resource carries no loader of its own, the app-wide Coil singleton for the
                // current context is used.
                AsyncImage(
                    model = image.value,
                    modifier = Modifier.fillMaxWidth(),
                    contentDescription = null,
                    alignment = Alignment.CenterStart,
                    contentScale = imageContentScale,
                    imageLoader = it.loader ?: SingletonImageLoader.get(LocalContext.current)
                )
            }
        },
        imageDescription = body,
        content = content
    )
}

/**
 * Wraps the bullet row for use in View-based layouts. Resource ids are resolved to text inside the
 * composition, so they follow the current configuration.
 */
fun BulletListItemView(
    context: Context,
    @StringRes title: Int? = null,
    number: Int,
    imageContentScale: ContentScale = ContentScale.None,
    @DrawableRes image: Int? = null,
    @StringRes body: Int? = null
): ComposeView {
    return ComposeView(context).apply {
        // Disposing on view-tree lifecycle destruction keeps the composition alive across detach
        // and reattach, as happens in RecyclerView or fragment transitions. It is released only
        // when the owning lifecycle ends.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            SsTheme {
                // The two branches differ only in whether imageRes is passed. With no drawable,
                // the ImageResource overload gets a null image and the row shows no image.
                image?.let {
                    BulletListItem(
                        title = title?.let { charSequenceResource(id = it) },
                        number = number,
                        imageContentScale = imageContentScale,
                        imageRes = it,
                        body = body?.let { charSequenceResource(id = it) }
                    )
                } ?: run {
                    BulletListItem(
                        title = title?.let { charSequenceResource(id = it) },
                        number = number,
                        imageContentScale = imageContentScale,
                        body = body?.let { charSequenceResource(id = it) }
                    )
                }
            }
        }
    }
}

/**
 * Defines a common bullet row setup of icon to content
 *
 * @param modifier modifier to apply to the layout
 * @param icon composable used to draw leading bullet
 * @param text optional text to show at the top of the content area
 * @param image optional composable to draw after the text
 * @param imageDescription optional text for a detailed description explaining the image or other content
 */
@Composable
fun BulletIconText(
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    text: CharSequence? = null,
    image: (@Composable () -> Unit)? = null,
    imageDescription: CharSequence? = null
) {
    BulletIconContent(
        modifier = modifier,
        icon = icon,
        text = text,
        image = image,
        imageDescription = imageDescription
    )
}

/**
 * Defines a common bullet row setup of icon to content
 *
 * @param modifier modifier to apply to the layout
 * @param icon composable used to draw leading bullet
 * @param text optional text to show at the top of the content area
 * @param image optional composable to draw after the text
 * @param imageDescription optional text for a detailed description explaining the image or other content
 * @param content optional composable to draw at the end or substitute with the image below text
 */
@Composable
fun BulletIconContent(
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    text: CharSequence? = null,
    image: (@Composable () -> Unit)? = null,
    imageDescription: CharSequence? = null,
    content: (@Composable () -> Unit)? = null
) {
    // The bottom padding is applied after the caller's modifier, so every row keeps its spacing
    // even when the caller adds its own padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = SsTheme.spacing.s),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        icon()
        // Children are stacked in a fixed order: title, image, body text, then content. Absent
        // parts are skipped, and the xs spacing applies only between the parts that are present.
        Column(
            modifier = Modifier.padding(start = SsTheme.spacing.s),
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
            horizontalAlignment = Alignment.Start
        ) {
            text?.let {
                TitleMediumText(text = text, modifier = Modifier.fillMaxWidth())
            }
            image?.invoke()
            imageDescription?.let {
                BodyLargeText(text = imageDescription, modifier = Modifier.fillMaxWidth())
            }
            content?.invoke()
        }
    }
}

private val circleSize = 24.dp

@Composable
fun BulletNumber(
    modifier: Modifier = Modifier,
    number: Int
) {
    val shape = SsTheme.colors.shape

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        Canvas(
            modifier = Modifier
                .size(circleSize),
            onDraw = remember(shape) {
                {
                    drawCircle(
                        color = shape
                    )
                }
            }
        )

        // The number is centered over the fixed 24dp circle. Wide values such as 100 are not
        // clipped or shrunk, so the text can spill past the circle.
        BodyLargeBoldText(
            modifier = Modifier.align(Alignment.Center),
            text = number.toString(),
            color = SsTheme.colors.textPrimaryInverted
        )
    }
}

//region Preview

@Composable
@Preview
private fun BulletNumberPreview() {
    SsTheme {
        BulletListItem(
            title = "First, hang the sign",
            number = 1,
            imageRes = R.drawable.action_hero_install_yard_sign,
            body = "Where you want timely visitor notifications."
        )
    }
}

@Composable
@Preview
private fun BulletNumberPreview_NoBody() {
    SsTheme {
        BulletListItem(
            title = "First, hang the sign",
            number = 1,
            imageRes = R.drawable.action_hero_install_yard_sign
        )
    }
}

//endregion
