/*
 * Shows a titled section of clip thumbnails. It has an uppercase header, then a message when there
 * are no clips, then a wrapping row. The row starts with an add button when that is allowed and
 * then shows one image per URL. All images load through one injected image loader. Clips listed in
 * taggedClips use the caller's buttonState, and the rest use the default state.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil3.ImageLoader
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.square_button.SquareButton
import com.normetra.mobile.compose_ui.blueprint.headers.RowSectionHeader
import com.normetra.mobile.compose_ui.blueprint.lists.clip_image.ClipImage
import com.normetra.mobile.compose_ui.blueprint.lists.clip_image.ClipImageState
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulImageResource
import com.normetra.mobile.features.outdoor_monitoring.di.OUTDOOR_MONITORING_IMAGE_LOADER
import okhttp3.HttpUrl
import org.koin.compose.koinInject

@Composable
fun ProfileClips(
    modifier: Modifier = Modifier,
    label: String,
    addAllowed: Boolean,
    clips: List<HttpUrl>,
    taggedClips: Set<Any>,
    emptyText: String,
    buttonState: ClipImageState,
    onAddClicked: () -> Unit,
    onClipClicked: ((HttpUrl) -> Unit)? = null,
    onLoadError: (Throwable) -> Unit,
) {
    // The loader is looked up from Koin by the outdoor-monitoring qualifier, so every image in
    // this section uses the same loader.
    val imageLoader = koinInject<ImageLoader>(OUTDOOR_MONITORING_IMAGE_LOADER)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RowSectionHeader(title = label.uppercase())
        // The empty text is added only when clips is empty. The FlowRow below is still drawn, so
        // the add button can still be reached when there are no clips.
        if (clips.isEmpty()) {
            BodyMediumText(
                text = emptyText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SsTheme.spacing.m,
                        top = SsTheme.spacing.xs,
                        end = SsTheme.spacing.m,
                        bottom = SsTheme.spacing.m,
                    ),
            )
        }
        FlowRow(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = SsTheme.spacing.m),
        ) {
            if (addAllowed)
                SquareButton(
                    modifier = Modifier.padding(
                        vertical = SsTheme.spacing.xs,
                    ),
                    painter = painterResource(id = R.drawable.ic_plus),
                    onClick = onAddClicked,
                )

            clips.forEach { clipUri ->
                val clipTagged = clipUri in taggedClips
                ClipImage(
                    image = ContentfulImageResource(
                        value = clipUri,
                        loader = imageLoader,
                    ),
                    state = when {
                        clipTagged -> buttonState
                        else -> ClipImageState.Default
                    },
                    isClickEnabled = onClipClicked != null,
                    onClick = { onClipClicked?.invoke(clipUri) },
                    onLoadError = onLoadError,
                )
            }
        }
    }
}
