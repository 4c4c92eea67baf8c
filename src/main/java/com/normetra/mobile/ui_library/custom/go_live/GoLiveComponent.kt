/*
 * Shows a card that lists cameras as a horizontally scrolling row of buttons under a
 * catalog-provided title, and opens a fullscreen live viewer when one is tapped. GoLiveView
 * collects the camera list from the view model and the title from the string catalog, then hands
 * both to GoLiveComponent. GoLiveComponent draws the surface and headline and delegates the row to
 * GoLiveComponentButtons. Each button's enabled state and icon both come from the camera's
 * isPlayable flag.
 */
package com.normetra.mobile.ui_library.custom.go_live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButton
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButtonHierarchy
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.features.alarm_screen.interactive_alarm.AlarmScreenLayoutPaddings
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerFullscreenActivity
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun GoLiveView(
    modifier: Modifier = Modifier,
    viewModel: GoLiveViewModel = koinViewModel(),
    stringsCatalog: ContentfulStringCatalog = koinInject(),
    elevation: Dp = 3.dp,
) {
    val cameras by viewModel.cameras.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The headline shows empty text until the catalog's flow emits its first value.
    val title by stringsCatalog.getString(ContentfulStringId("27RcuJOFvA0E6CSAzSPsE5"))
        .collectAsStateWithLifecycle(initialValue = "")

    // An empty camera list renders nothing at all, not an empty card.
    if (cameras.isNotEmpty()) {
        GoLiveComponent(modifier, cameras, title.toString(), elevation) { index: Int, sid: String ->
            viewModel.onClickCamera(index)
            // Runs after the view model is told of the click, so that call completes before the
            // activity launch is requested. The viewer receives both the sid and the index passed
            // to the callback.
            context.startActivity(CameraLiveViewerFullscreenActivity.createWithIndex(context, sid, index))
        }
    }
}

@Composable
fun GoLiveComponent(
    modifier: Modifier = Modifier,
    cameras: List<GoLiveCameraInfo>,
    title: String,
    elevation: Dp,
    itemOnClick: (index: Int, sid: String) -> Unit,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(cornerRadius),
        color = SsTheme.colors.bgSurface,
        shadowElevation = elevation,
    ) {
        Column(
            modifier = Modifier.padding(bottom = AlarmScreenLayoutPaddings.innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeadlineMediumText(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AlarmScreenLayoutPaddings.innerPadding,
                        top = AlarmScreenLayoutPaddings.innerPadding,
                        end = AlarmScreenLayoutPaddings.innerPadding,
                        bottom = 12.dp,
                    ),
            )
            // The row adds its own leading inset on the first button, so no horizontal padding is
            // set here.
            GoLiveComponentButtons(cameras = cameras, itemOnClick = itemOnClick)
        }
    }
}

@Preview
@Composable
private fun GoLiveComponentPillsPrev() {
    SsTheme {
        // Uses an empty list, so this preview shows only the bare row.
        GoLiveComponentButtons(
            cameras = listOf(),
            itemOnClick = { _, _ -> },
        )
    }
}

@Composable
private fun GoLiveComponentButtons(
    modifier: Modifier = Modifier,
    cameras: List<GoLiveCameraInfo>,
    itemOnClick: (Int, String) -> Unit,
) {
    // Read here in composable scope because the drawWithContent lambda is not composable and
    // cannot read theme values itself.
    val bgSurface = SsTheme.colors.bgSurface
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .drawWithContent {
                // The buttons are drawn first so the gradient rectangle paints over them.
                drawContent()
                // Fades both edges of the row into the surface color
                val gradient = Brush.horizontalGradient(
                    colorStops = arrayOf(
                        0.0f to bgSurface,
                        0.07f to Color.Transparent,
                        0.85f to Color.Transparent,
                        1.0f to bgSurface,
                    ),
                )
                drawRect(gradient, size = size)
            },
    ) {
        // Keys come from uuid, so each camera's uuid must be unique in the list; Compose lazy
        // lists throw on duplicate keys. The click passes cameraInfo.index, not the row position.
        itemsIndexed(
            items = cameras,
            key = { _, item ->
                item.uuid
            },
        ) { index, cameraInfo ->
            SmallButton(
                modifier = Modifier
                    .padding(
                        start = if (index == 0) AlarmScreenLayoutPaddings.innerPadding else 0.dp,
                        end = SsTheme.spacing.xs,
                    ),
                text = cameraInfo.cameraName,
                hierarchy = SmallButtonHierarchy.Secondary,
                enabled = cameraInfo.isPlayable,
                icon = getIconResId(cameraInfo.isPlayable),
                onClick = {
                    itemOnClick(cameraInfo.index, cameraInfo.sid)
                },
            )
        }
    }
}

/**
 * True gives the recording icon and false the disabled error icon, matching the button's enabled
 * state.
 */
fun getIconResId(
    isPlayable: Boolean,
) = if (isPlayable) R.drawable.ic_recording_fill else R.drawable.ic_error_disabled

/**
 * Used only as the corner radius of the card's Surface shape.
 */
private val cornerRadius: Dp = 3.dp
