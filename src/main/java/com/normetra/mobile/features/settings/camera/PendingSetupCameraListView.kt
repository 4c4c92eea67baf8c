/*
 * Shows a titled section of cameras that still need setup, usable both in classic Android view
 * layouts and in Compose. The view wrapper hosts the Compose content and forwards row taps to a
 * listener that can be swapped at any time. The public composable collects the view model's state
 * with lifecycle awareness and hands it to a stateless renderer. The renderer emits nothing for an
 * empty list, and otherwise emits one classic row view per camera, each showing its icon, name and
 * serial.
 */
package com.normetra.mobile.features.settings.camera

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.target
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import org.koin.compose.viewmodel.koinViewModel

class PendingSetupCameraListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * The click lambda reads this at tap time, so a listener set after Content has composed still
     * receives taps; while it is null, taps are dropped.
     */
    private val onClickListener: MutableState<((String) -> Unit)?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        SsTheme {
            PendingSetupCameraList(
                modifier = Modifier.fillMaxWidth(),
                onItemClick = { serial -> onClickListener.value?.invoke(serial) },
            )
        }
    }

    /**
     * Safe to call before or after attachment; passing null stops forwarding taps.
     */
    fun setOnClickListener(onClick: ((String) -> Unit)?) {
        onClickListener.value = onClick
    }
}

@Composable
fun PendingSetupCameraList(
    modifier: Modifier = Modifier,
    viewModel: PendingSetupCameraListViewModel = koinViewModel(),
    onItemClick: (serial: String) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, which lets the view model's
    // WhileSubscribed upstream shut down after its timeout.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    PendingSetupCameraList(
        modifier = modifier,
        state = uiState,
        onItemClick = onItemClick
    )
}

@Composable
private fun PendingSetupCameraList(
    modifier: Modifier = Modifier,
    state: PendingSetupCameraListUiState,
    onItemClick: (String) -> Unit
) {
    // An empty list hides the whole section, including its title.
    if (state.cameras.isEmpty()) return
    SectionViewGroup(
        modifier = modifier,
        title = stringResource(id = R.string.camera_settings_finish_setup_title),
    ) {
        state.cameras.forEach { camera ->
            val onClick = remember(onItemClick, camera) { { onItemClick(camera.serial) } }
            PendingSetupCameraItem(camera = camera, onClick = onClick)
        }
    }
}

@Composable
private fun PendingSetupCameraItem(
    modifier: Modifier = Modifier,
    camera: PendingSetupCamera,
    onClick: () -> Unit
) {
    // Resolved during composition and captured by the update lambda below.
    val titleText = camera.name.getValue()
    // The row view takes sizes in pixels, so the theme's dp spacing is converted with the current
    // density and truncated; for example, 24 dp at density 2.0 becomes 48 px.
    val titleImageSize = with(LocalDensity.current) {
        SsTheme.spacing.l.toPx()
    }.toInt()
    // The factory builds the row view once, while update runs on first composition and again when
    // captured values change. Each run re-initializes the row: it clears the title image with a
    // null drawable, then has Coil's singleton loader fill it asynchronously from the icon value.
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context -> RowComponent(context) },
        update = { row ->
            row.initTitleTextView(titleText)
            row.initTitleImage(null as Drawable?, titleImageSize, titleImageSize)
            val imageView = row.titleImageView
            SingletonImageLoader.get(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(camera.icon?.value)
                    .target(imageView)
                    .build()
            )

            row.initDetailTextView(camera.serial, RowComponent.Section.CONSTRAINED_DETAIL)
            row.initActionImage(RowComponent.ActionIcon.NAVIGATION)
            row.setOnClickListener { onClick() }
        }
    )
}

@Composable
private fun PendingSetupCameraItemCompose(
    modifier: Modifier = Modifier,
    camera: PendingSetupCamera,
    onClick: () -> Unit
) {
    RowComponent(
        modifier = modifier,
        image = {
            AsyncImage(
                model = camera.icon?.value,
                contentDescription = null,
                modifier = Modifier.size(SsTheme.spacing.l)
            )
        },
        title = { RowTitle(title = camera.name.getValue().toString()) },
        rightDetail = {
            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = null,
                tint = SsTheme.colors.textDisabled
            )
        },
        description = camera.serial,
        onClick = onClick
    )
}


/**
 * Renders the stateless list with a default state and a no-op tap handler.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewPendingSetupCameraList() {
    SsTheme {
        PendingSetupCameraList(
            state = PendingSetupCameraListUiState(),
            onItemClick = {}
        )
    }
}
