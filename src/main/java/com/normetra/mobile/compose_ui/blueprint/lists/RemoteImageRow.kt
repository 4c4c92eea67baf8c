/*
 * Draws a tappable list row: a circular image loaded through Coil, a title with optional
 * supporting text, and an optional trailing action icon. The image comes from an ImageResource,
 * which supplies both the model and, optionally, its own loader. Load failures are passed back to
 * the caller as a message string, but only when an image was actually given.
 */
package com.normetra.mobile.compose_ui.blueprint.lists

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.blueprint.row.drawable
import com.normetra.mobile.compose_ui.extension.clickableIf
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.ImageResource

/**
 * Side length of the circular image, in dp; 56 gives a 56.dp by 56.dp thumbnail.
 */
const val IMAGE_SIZE = 56

/**
 * RemoteImageRow renders a configurable row compose with an image, title, and optional text.
 */
@Composable
fun RemoteImageRow(
    titleText: String,
    supportingText: String? = null,
    image: ImageResource? = null,
    actionIcon: ActionIcon = ActionIcon.NAVIGATION,
    onClick: (() -> Unit)? = null,
    onError: ((String?) -> Unit)? = null,
) {
    // The click handler is attached only when onClick is non-null. Because clickableIf comes
    // before background and padding, the whole column, including its horizontal padding, is the
    // touch target.
    Column(
        modifier =
            Modifier
                .clickableIf(onClick != null) { onClick?.invoke() }
                .background(SsTheme.colors.bgSurface)
                .padding(horizontal = SsTheme.spacing.m),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .padding(vertical = SsTheme.spacing.s)
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Size is fixed before clip, so the circle and its illustration background are always
            // IMAGE_SIZE across. A null image gives a null model, and the loader falls back to the
            // app-wide singleton for the current context.
            AsyncImage(
                modifier =
                    Modifier
                        .size(IMAGE_SIZE.dp)
                        .clip(CircleShape)
                        .background(SsTheme.colors.bgIllustration),
                model = image?.value,
                contentDescription = null,
                imageLoader = image?.loader ?: SingletonImageLoader.get(LocalContext.current),
                onError = { error ->
                    image?.let {
                        // This runs only when image is non-null. The throwable's message may
                        // itself be null, which matches the nullable String parameter.
                        onError?.invoke(error.result.throwable.message)
                    }
                },
                contentScale = ContentScale.Fit,
            )
            // Weight 1f takes all the width left after the image and the icon. This leaves
            // SpaceAround nothing to spread, so the icon stays at the trailing edge.
            Column(
                modifier =
                    Modifier
                        .weight(weight = 1f)
                        .padding(horizontal = SsTheme.spacing.s),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TitleMediumText(text = titleText)
                // Without supporting text, only the title is shown.
                supportingText?.let {
                    BodyMediumText(text = it)
                }
            }
            // ActionIcon.NONE omits the icon entirely. Any other value is mapped to a drawable and
            // tinted with buttonAction.
            if (actionIcon != ActionIcon.NONE) {
                Image(
                    painter = painterResource(id = actionIcon.drawable),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .size(SsTheme.spacing.s),
                    colorFilter =
                        ColorFilter.tint(
                            color =
                                SsTheme.colors.buttonAction,
                        ),
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Preview(showBackground = true, backgroundColor = 0x000000, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun RemoteImageRowPreview() {
    SsTheme {
        // With image null and the default NAVIGATION icon, the preview shows an empty circle and a
        // trailing icon. onError can never fire here.
        RemoteImageRow(
            titleText = "Sample Row Title",
            supportingText = "Sample Row Body",
            image = null,
        )
    }
}
