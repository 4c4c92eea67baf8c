/*
 * Shows the photo preview step by passing the view model's UI state to PhotoPreviewContent and
 * sending upload, face selection, event consumption and photo handling back to the view model,
 * while retry, success and back go to the caller.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.activity.compose.BackHandler
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
fun PhotoPreviewScreen(
    viewModel: PhotoPreviewViewModel = koinViewModel(),
    onRetry: () -> Unit,
    onSuccess: () -> Unit,
    onBack: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so updates are not collected when
    // the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // remember keeps one snackbar host across recompositions.
    val snackBarHostState = remember { SnackbarHostState() }
    val density = LocalDensity.current

    // The system back press and the content's back action both call onBack.
    BackHandler(onBack = onBack)

    // onReady converts Dp to pixels with the current density, so 100 dp at density 2.0 gives 200
    // px; the box lambda yields an empty list while there is no result.
    PhotoPreviewContent(
        snackbarHostState = snackBarHostState,
        uploadEnabled = uiState.uploadEnabled,
        preview = uiState.result?.scaledBitmap,
        isBusy = uiState.loading,
        onUploadClicked = viewModel::onUploadClicked,
        onNavigateBack = onBack,
        onUploadSuccess = onSuccess,
        photoLauncher = onRetry,
        detectionBoundingBox = { uiState.result?.faces?.map { it.second.toComposeRect() } ?: emptyList() },
        eventHandled = viewModel::consumeEvent,
        uiEvents = uiState.events,
        onReady = { width: Dp, height: Dp ->
            viewModel.handlePhoto(with(density) { width.toPx() }, with(density) { height.toPx() })
        },
        selectedFace = viewModel::setSelectedFace
    )
}
