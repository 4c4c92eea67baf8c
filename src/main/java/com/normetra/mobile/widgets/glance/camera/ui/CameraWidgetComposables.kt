/*
 * Renders a home-screen camera widget with Glance, turning a CameraWidgetUiState into one of four
 * layouts: a camera grid, an empty or error message, a logged-out prompt or a spinner.
 * CameraWidgetContent chooses the background and passes the state to CameraWidgetContentInternal,
 * which dispatches by state type. A successful state with cameras goes to CameraGrid, which waits
 * for a widget size to settle, then sizes cells from it and draws one CameraListItem per camera.
 * Each item stacks a CameraThumbnail, whose bitmap is loaded through Coil on an IO dispatcher,
 * under a CaptionOverlay. Message states are drawn inside SsWidgetCard, whose click runs
 * RefreshAction unless the caller passes another action.
 */
package com.normetra.mobile.widgets.glance.camera.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.lazy.GridCells
import androidx.glance.appwidget.lazy.LazyVerticalGrid
import androidx.glance.appwidget.lazy.items
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import coil3.BitmapImage
import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.addLastModifiedToFileCacheKey
import coil3.size.Scale
import coil3.size.Size
import com.normetra.mobile.R
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.widgets.glance.appWidgetBackgroundCornerRadius
import com.normetra.mobile.widgets.glance.appWidgetInnerCornerRadius
import com.normetra.mobile.widgets.glance.camera.actions.RefreshAction
import com.normetra.mobile.widgets.glance.composables.SsGlanceText
import com.normetra.mobile.widgets.glance.theme.SsGlanceTheme
import com.normetra.mobile.widgets.glance.theme.withAlpha
import java.io.FileNotFoundException
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Top level widget container, including widget background.
 */
@Composable
fun CameraWidgetContent(widgetUiState: CameraWidgetUiState) {
    GlanceTheme(colors = SsGlanceTheme.scheme) {
        val size = LocalSize.current
        // Everything remembered below is scoped to this size value, so a different LocalSize gives
        // the content a fresh composition with fresh remembered state.
        key(size) {
            Box(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .appWidgetBackgroundCornerRadius()
                    .then(
                        // solid background when cameras are shown, gradient otherwise
                        if (widgetUiState is CameraWidgetUiState.Success && widgetUiState.cameras.isNotEmpty()) {
                            GlanceModifier.background(ImageProvider(R.drawable.app_widget_bg_solid))
                        } else {
                            GlanceModifier.background(ImageProvider(R.drawable.app_widget_bg_gradient))
                        }
                    )
            ) {
                CameraWidgetContentInternal(widgetUiState)
            }
        }
    }
}

@Composable
private fun CameraWidgetContentInternal(state: CameraWidgetUiState) {
    // Each state maps to exactly one content composable, and the background chosen above follows
    // the same split.
    when (state) {
        is CameraWidgetUiState.Success -> SuccessContent(state)
        is CameraWidgetUiState.Error -> ErrorContent(state)
        is CameraWidgetUiState.LoggedOut -> LoggedOutContent()
        is CameraWidgetUiState.Loading -> LoadingContent()
    }
}

@Composable
private fun SuccessContent(success: CameraWidgetUiState.Success) {
    // An empty camera list still counts as success, but it shows a message card with the location
    // name, and the parent draws the gradient background.
    if (success.cameras.isEmpty()) {
        NoCamerasItem(success.locationName)
    } else {
        CameraGrid(success.cameras)
    }
}

@Composable
private fun CameraGrid(cameras: List<CameraUiModel>) {
    val cellPadding = SsGlanceTheme.spacing.xxs
    val availableSize = LocalSize.current
    // Padding is subtracted on both sides to match the padding(cellPadding) applied to the outer
    // Box below, so gridSize is the area the grid actually gets.
    val gridSize = DpSize(
        width = availableSize.width - (cellPadding * 2),
        height = availableSize.height - (cellPadding * 2)
    )
    // Holds the last grid size that stayed unchanged for the debounce delay; it starts at the
    // first size, so the first composition draws the grid straight away.
    var isStable by remember { mutableStateOf(gridSize) }

    // The effect restarts whenever gridSize changes, which cancels a pending delay, so a size is
    // only committed once it has lasted RESIZE_DEBOUNCE_DELAY milliseconds.
    LaunchedEffect(gridSize) {
        delay(RESIZE_DEBOUNCE_DELAY)
        isStable = gridSize
    }

    // Show a loading indicator until the new size has settled.
    if (isStable != gridSize) {
        Box(
            GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) { WidgetLoadingIndicator() }
        // Returning here skips the grid entirely for this composition, so no thumbnails load for a
        // size that may not last.
        return
    }

    // Calculate grid dimensions
    val targetCellSize = 120.dp
    // The target includes padding on both sides, and minOf keeps it no wider than the grid; e.g. a
    // 80dp-wide grid with 4dp padding gives 88dp, 80 / 88 truncates to 0, and the coercion below
    // raises it to 1 column.
    val targetWidth = minOf(gridSize.width, targetCellSize) + (cellPadding * 2)
    val targetHeight = minOf(gridSize.height, targetCellSize) + (cellPadding * 2)

    // Dp divided by Dp is a plain number, and toInt truncates it; e.g. with 4dp padding a
    // 292dp-wide grid gives 292 / 128 = 2.28, so 2 columns, capped at GRID_SIZE_MAX_COLS.
    val columns = (gridSize.width / targetWidth).toInt()
        .coerceIn(GRID_SIZE_MIN..GRID_SIZE_MAX_COLS)
    // Rows have a floor of 1 but no cap; they only set cell height and do not limit how many
    // cameras the grid emits.
    val rows = (gridSize.height / targetHeight).toInt().coerceAtLeast(GRID_SIZE_MIN)

    // Cells split the grid evenly and subtract the per-item padding added around each cell below;
    // e.g. 292 by 192dp with 2 columns, 1 row and 4dp padding gives 138 by 184dp.
    val cellSize = DpSize(
        width = gridSize.width / columns - (cellPadding * 2),
        height = gridSize.height / rows - (cellPadding * 2)
    )

    Box(
        modifier = GlanceModifier.fillMaxSize().padding(cellPadding),
        contentAlignment = Alignment.Center
    ) {
        LazyVerticalGrid(
            gridCells = GridCells.Fixed(columns),
            modifier = GlanceModifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            items(cameras) { camera ->
                Box(modifier = GlanceModifier.padding(cellPadding)) {
                    CameraListItem(camera, cellSize)
                }
            }
        }
    }
}

@Composable
private fun NoCamerasItem(locationName: String? = null) {
    // Uses the card's default action, so tapping the message runs RefreshAction.
    SsWidgetCard(locationName = locationName) {
        SsGlanceText(
            text = LocalContext.current.getString(R.string.camera_widget_no_cameras),
            style = SsGlanceTheme.typography.get { it.bodySmall }.copy(
                color = SsGlanceTheme.colors.get { it.onSurface }
            )
        )
    }
}

@Composable
internal fun CameraListItem(camera: CameraUiModel, cellSize: DpSize) {
    // Tapping a cell opens DashboardActivity with the camera's json; listOfNotNull drops the sid
    // entry when isMist is false, and the rest is spread into the vararg.
    Box(
        modifier = GlanceModifier
            .width(cellSize.width)
            .height(cellSize.height)
            .appWidgetInnerCornerRadius(SsGlanceTheme.spacing.xxs)
            .background(SsGlanceTheme.colors.get { it.surface })
            .clickable(
                actionStartActivity<DashboardActivity>(
                    actionParametersOf(
                        *listOfNotNull(
                            actionParameter(
                                R.string.EXTRA_CAMERA_WIDGET_DATA,
                                camera.json
                            ),
                            if (camera.isMist) actionParameter(
                                R.string.EXTRA_SID,
                                camera.sid
                            ) else null
                        ).toTypedArray()
                    )
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // Box stacks its children, so the caption is drawn over the thumbnail.
        CameraThumbnail(camera, cellSize)
        CaptionOverlay(camera.name)
    }
}

/** Converts a string resource ID and its value into an ActionParameters.Pair. */
@Composable
private fun actionParameter(
    @StringRes resId: Int,
    value: Any
): ActionParameters.Pair<Any> {
    // The extra's key is the text of a string resource, so whoever reads the intent must look it
    // up with the same resource.
    val key = LocalContext.current.getString(resId)
    return ActionParameters.Key<Any>(key) to value
}

/** Renders translucent caption bar with camera icon and camera name. */
@Composable
fun CaptionOverlay(cameraName: String) {
    // Filling the cell height with BottomStart alignment pins the caption bar to the bottom edge
    // of the cell.
    Box(
        GlanceModifier.fillMaxHeight(), contentAlignment = Alignment.BottomStart
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = GlanceModifier
                .background(
                    SsGlanceTheme.colors.get { it.surface }
                        .withAlpha(LocalContext.current, 0.8f)
                )
                .fillMaxWidth()
                .padding(horizontal = SsGlanceTheme.spacing.s, vertical = SsGlanceTheme.spacing.xs)
                .height(36.dp)

        ) {
            Image(
                provider = ImageProvider(R.drawable.ic_camera_player),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    SsGlanceTheme.colors.get { it.onSurface }
                ),
                modifier = GlanceModifier.size(14.dp),
            )
            Spacer(GlanceModifier.width(SsGlanceTheme.spacing.xxs))
            SsGlanceText(
                text = cameraName,
                style = SsGlanceTheme.typography.get { it.bodySmallBold }.copy(
                    color = SsGlanceTheme.colors.get { it.onSurface }
                ),
                maxLines = 1
            )
        }
    }
}

/**
 * Renders the [BitmapImage] of the [CameraUiModel.thumbnailPath].
 * Shows a loading indicator while fetching and falls back to [CameraUiModel.placeholder]
 * when no bitmap is available.
 */
@Composable
fun CameraThumbnail(camera: CameraUiModel, itemSize: DpSize) {
    val context = LocalContext.current
    val lastModified = camera.thumbnailLastModified
    // Keyed on thumbnailLastModified and size so the thumbnail reloads when either changes.
    var bitmap by remember(lastModified, itemSize) { mutableStateOf<Bitmap?>(null) }
    // Both states are keyed like the bitmap, so a new thumbnailLastModified or cell size clears
    // the old bitmap and shows the spinner again.
    var isLoading by remember(lastModified, itemSize) { mutableStateOf(true) }

    // With a null thumbnailPath, or when getBitmap returns null, the bitmap stays null and loading
    // still ends, so the placeholder is shown.
    LaunchedEffect(lastModified, itemSize) {
        camera.thumbnailPath?.let { bitmap = getBitmap(context, it, itemSize) }
        isLoading = false
    }

    if (isLoading) {
        WidgetLoadingIndicator()
    } else {
        val image = bitmap?.let { ImageProvider(it) } ?: ImageProvider(camera.placeholder)
        // A real bitmap is cropped to fill the cell, while the placeholder drawable is fitted
        // inside it with a small padding.
        val contentScale = if (bitmap != null) ContentScale.Crop else ContentScale.Fit
        val padding = if (bitmap != null) 0.dp else SsGlanceTheme.spacing.xxs
        Image(image, contentDescription = null, contentScale = contentScale, modifier = GlanceModifier.padding(padding))
    }
}

/** Renders a circular progress indicator with theme color. */
@Composable
fun WidgetLoadingIndicator() {
    // Sized by PROGRESS_SIZE and tinted with the theme's primary color.
    CircularProgressIndicator(
        GlanceModifier.size(PROGRESS_SIZE),
        SsGlanceTheme.colors.get { it.primary }
    )
}

/** Card layout with a header and a content area, clickable with the given action. */
@Composable
private fun SsWidgetCard(
    action: Action = actionRunCallback<RefreshAction>(
        actionParametersOf()
    ),
    locationName: String? = null,
    content: @Composable () -> Unit
) {
    // The whole card is one click target, and the header's logo sets its own click action on top
    // of it.
    Column(
        modifier = GlanceModifier.fillMaxSize().clickable(action)
            .padding(SsGlanceTheme.spacing.xs),
    ) {
        WidgetHeader(locationName)
        // defaultWeight gives the content area whatever height the header leaves.
        Box(
            modifier = GlanceModifier.fillMaxWidth().defaultWeight(),
            contentAlignment = Alignment.CenterStart
        ) {
            content()
        }
    }
}

/**
 * Header section containing the app logo (left) and optional location name (right).
 * The logo is clickable and launches the DashboardActivity.
 */
@Composable
private fun WidgetHeader(locationName: String?) {
    Row(
        modifier = GlanceModifier.fillMaxWidth()
            .padding(horizontal = SsGlanceTheme.spacing.xs)
            .padding(bottom = SsGlanceTheme.spacing.xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            provider = ImageProvider(R.drawable.ic_widget_normetra_logo),
            contentDescription = null,
            modifier = GlanceModifier.size(SS_ICON_SIZE)
                .clickable(actionStartActivity<DashboardActivity>(actionParametersOf())),
            contentScale = ContentScale.Fit
        )

        // Text returns Unit, not null, so the elvis branch runs only when locationName is null;
        // either way a weighted element takes up the rest of the row.
        locationName?.let {
            Spacer(GlanceModifier.width(SsGlanceTheme.spacing.xs))
            Text(
                text = it,
                modifier = GlanceModifier.defaultWeight(),
                style = SsGlanceTheme.typography.get { it.titleSmall }.copy(
                    color = SsGlanceTheme.colors.get { it.onSurface }
                ),
                maxLines = 1
            )
        }
            ?: Spacer(GlanceModifier.defaultWeight())
    }
}

/**
 * Loads a bitmap scaled to the item size using Coil with memory and disk caching.
 * The file's last-modified time is part of the cache key.
 * Returns null if loading fails or the image is not a bitmap.
 */
private suspend fun getBitmap(
    context: Context,
    path: String,
    cellSize: DpSize,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): Bitmap? = withContext(dispatcher) {
    // Adding the file's last-modified time to the cache key makes a rewritten file miss the old
    // cache entry; size is in pixels, and Scale.FILL scales the image until it covers that size in
    // both dimensions.
    val imageRequest = ImageRequest.Builder(context)
        .addLastModifiedToFileCacheKey(true)
        .size(cellSize.toPxSize(context))
        .scale(Scale.FILL)
        .data(path)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()

    try {
        // execute suspends until Coil returns a result; an ErrorResult is logged and gives null.
        when (val result = SingletonImageLoader.get(context).execute(imageRequest)) {
            is ErrorResult -> {
                Timber.e(
                    "Error decoding path, size ${cellSize}: ${result.throwable}"
                )
                null
            }

            is SuccessResult -> (result.image as? BitmapImage)?.bitmap
        }
    } catch (e: FileNotFoundException) {
        // A missing file gives null, like a failed decode, so the caller shows the placeholder.
        Timber.e(e, "File not found $path, size $cellSize: ${e.message}")
        null
    }
}

/** Converts a dp size into a pixel size using the display density. */
private fun DpSize.toPxSize(context: Context): Size {
    // Each side is multiplied by density and rounded; e.g. 138 by 184dp at density 2.625 gives
    // 362.25 and 483.0, so 362 by 483 pixels.
    val density = context.resources.displayMetrics.density
    return Size((width.value * density).roundToInt(), (height.value * density).roundToInt())
}

/** Logged out state with action to open DashboardActivity. */
@Composable
private fun LoggedOutContent() {
    // Replaces the refresh action so that tapping the card opens DashboardActivity with the login
    // extra set to true.
    SsWidgetCard(
        action = actionStartActivity<DashboardActivity>(
            actionParametersOf(
                actionParameter(R.string.EXTRA_CAMERA_WIDGET_LOGIN, true)
            )
        )
    ) {
        SsGlanceText(
            text = LocalContext.current.getString(R.string.widget_settings_open_dashboard),
            style = SsGlanceTheme.typography.get { it.bodySmall }.copy(
                color = SsGlanceTheme.colors.get { it.onSurface }
            )
        )
    }
}

@Composable
private fun ErrorContent(error: CameraWidgetUiState.Error) {
    SsWidgetCard(locationName = error.locationName) {
        // The message text comes from toErrorMessage, and the optional location name is shown in
        // the header.
        Text(
            text = LocalContext.current.getString(error.errorType.toErrorMessage()),
            modifier = GlanceModifier.padding(horizontal = SsGlanceTheme.spacing.xs),
            style = SsGlanceTheme.typography.get { it.titleSmall }.copy(
                color = SsGlanceTheme.colors.get { it.onSurface }
            )
        )
    }
}

@StringRes
fun WidgetErrorType.toErrorMessage(): Int = when (this) {
    WidgetErrorType.NO_LOCATIONS -> R.string.widget_select_location
    WidgetErrorType.NO_CAMERAS_SELECTED -> R.string.camera_widget_no_cameras
    WidgetErrorType.GENERIC_ERROR -> R.string.widget_generic_error
    WidgetErrorType.UNFINISHED_SETUP -> R.string.widget_unfinished_setup
    WidgetErrorType.SIGN_IN_REQUIRED -> R.string.widget_sign_in
}

@Composable
private fun LoadingContent() {
    SsWidgetCard { WidgetLoadingIndicator() }
}

@WidgetPreviews
@Composable
fun PreviewSuccessEmptyState() {
    // The empty-list success preview shows the message card with a location name.
    SuccessContent(CameraWidgetUiState.Success(emptyList(), "Home"))
}

@WidgetPreviews
@Composable
fun PreviewErrorState() {
    ErrorContent(CameraWidgetUiState.Error(WidgetErrorType.GENERIC_ERROR))
}

@WidgetPreviews
@Composable
fun PreviewErrorStateWithLocation() {
    ErrorContent(CameraWidgetUiState.Error(WidgetErrorType.GENERIC_ERROR, "Home"))
}

@WidgetPreviews
@Composable
fun PreviewLoggedOutState() {
    LoggedOutContent()
}

@WidgetPreviews
@Composable
fun PreviewLoadingState() {
    LoadingContent()
}

@WidgetPreviews
@Composable
fun PreviewSuccessCamerasState() {
    // Three sample cameras with fixed values preview the grid; the null passed to each model
    // leaves the thumbnail without a bitmap, so the placeholder drawables are what appear.
    SuccessContent(
        CameraWidgetUiState.Success(
            cameras = listOf(
                CameraUiModel(
                    uuid = "0",
                    name = "Living Room",
                    sid = "0000001",
                    placeholder = R.drawable.il_camerawidget_scout,
                    null,
                    0L,
                    "",
                    true
                ),
                CameraUiModel(
                    uuid = "1",
                    name = "Front Door",
                    sid = "0000002",
                    placeholder = R.drawable.il_camerawidget_vdp,
                    null,
                    0L,
                    "",
                    true
                ),
                CameraUiModel(
                    uuid = "2",
                    name = "Backyard",
                    sid = "0000003",
                    placeholder = R.drawable.il_camerawidget_simplicam,
                    null,
                    0L,
                    "",
                    true
                )
            )
        )
    )
}

/**
 * Size of the logo in the card header.
 */
private val SS_ICON_SIZE = 28.dp
/**
 * Size of the circular progress indicator drawn by WidgetLoadingIndicator.
 */
private val PROGRESS_SIZE = 40.dp

// Maximum number of grid columns.
private const val GRID_SIZE_MAX_COLS = 5

// Minimum number of grid columns and rows.
private const val GRID_SIZE_MIN = 1

// Delay before a new widget size is applied to the grid.
private const val RESIZE_DEBOUNCE_DELAY = 1000L
