/*
 * Shows a chosen photo with outlined face rectangles, lets the user tap one to select it, and
 * offers an upload button, while turning queued UI events into info dialogs. The public
 * PhotoPreviewContent handles the head of the event list, keeps the current dialog in local state
 * and hands the screen to a private Scaffold overload, which adds a loading dialog while busy.
 * PhotoPreviewLayout measures the header and button first so the image gets the remaining height,
 * and ImagePreview reports that area in Dp through onReady. The innermost PhotoPreviewContent
 * draws the rectangles over the unscaled bitmap and reports a tapped index through selectedFace.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.R

@Composable
fun PhotoPreviewContent(
    snackbarHostState: SnackbarHostState,
    uploadEnabled: Boolean,
    preview: Bitmap?,
    isBusy: Boolean,
    onUploadClicked: () -> Unit,
    onNavigateBack: () -> Unit,
    onUploadSuccess: () -> Unit,
    photoLauncher: () -> Unit,
    detectionBoundingBox: () -> List<Rect>,
    eventHandled: (ProfilePhotoUiEvent) -> Unit,
    uiEvents: List<ProfilePhotoUiEvent> = emptyList(),
    onReady: (Dp, Dp) -> Unit,
    selectedFace: (index: Int) -> Unit
) {
    // Holds at most one dialog; a later error event replaces any dialog still shown, and setting
    // null removes it from composition.
    val dialogData = remember { mutableStateOf<DialogData?>(null) }
    val context = LocalContext.current

    // Keyed on the list instance, so it reruns only when a new list arrives; each run handles just
    // the first event, so further queued events are reached only through a later list.
    LaunchedEffect(uiEvents) {
        uiEvents.firstOrNull()?.let {
            // Error events open a dialog, a successful upload is passed on; each event is then marked handled
            when (it) {
                ProfilePhotoUiEvent.UploadSuccessful -> {
                    onUploadSuccess()
                }

                is ProfilePhotoUiEvent.ModuleInstallFailed,
                is ProfilePhotoUiEvent.PhotoNotReadable,
                is ProfilePhotoUiEvent.UploadFailed,
                ProfilePhotoUiEvent.NoFacesDetected,
                -> {
                    // Strings are resolved from context now, when the dialog data is built, not
                    // when the dialog is drawn.
                    dialogData.value = it.toDialogData(
                        context = context,
                        onNavigateBack = onNavigateBack,
                        pickAnotherPhoto = photoLauncher
                    )
                }
            }
            // Runs for every branch, success included, after the reaction to the event.
            eventHandled(it)
        }
    }

    // The named arguments select the private overload, which knows nothing about events or
    // dialogs.
    PhotoPreviewContent(
        snackbarHostState = snackbarHostState,
        uploadEnabled = uploadEnabled,
        preview = preview,
        isBusy = isBusy,
        onNavigateBack = onNavigateBack,
        onUploadClicked = onUploadClicked,
        onReady = onReady,
        detectionBoundingBox = detectionBoundingBox,
        selectedFace = selectedFace,
    )

    // Either way of closing clears this state, and ProfilePhotoDialogs then runs the event's own
    // dismiss action.
    dialogData.value?.let {
        ProfilePhotoDialogs(it, onDismissRequest = {
            dialogData.value = null
        })
    }
}

@Composable
private fun PhotoPreviewContent(
    snackbarHostState: SnackbarHostState,
    uploadEnabled: Boolean,
    preview: Bitmap?,
    isBusy: Boolean,
    detectionBoundingBox: () -> List<Rect>,
    selectedFace: (index: Int) -> Unit,
    onUploadClicked: () -> Unit,
    onReady: (Dp, Dp) -> Unit,
    onNavigateBack: () -> Unit

) = Scaffold(
    topBar = {
        PageTemplateLayoutToolbar(
            title = stringResource(R.string.upload_face_title),
            hasNavigationIcon = true,
            onNavigationIconClick = onNavigateBack
        )
    },
    snackbarHost = { SnackbarHost(snackbarHostState) { Snackbar(it) } }
) { paddingValues ->
    PhotoPreviewLayout(
        modifier = Modifier.padding(paddingValues),
        onUploadClicked = onUploadClicked,
        uploadEnabled = uploadEnabled,
        preview = preview,
        onReady = onReady,
        detectionBoundingBox = detectionBoundingBox,
        selectedFace = selectedFace
    )
    // Shown from the content slot, on top of the layout, for as long as isBusy stays true.
    if (isBusy) {
        LoadingDialog()
    }
}

@Composable
private fun PhotoPreviewLayout(
    modifier: Modifier,
    uploadEnabled: Boolean,
    preview: Bitmap?,
    detectionBoundingBox: () -> List<Rect>,
    selectedFace: (index: Int) -> Unit,
    onUploadClicked: () -> Unit,
    onReady: (Dp, Dp) -> Unit,
) {
    // Only decides whether the header is placed; the header is measured every pass and its height
    // is still subtracted from the image area and used as the image's y offset.
    val isMultipleFaces = detectionBoundingBox().size > 1
    // Gives each subcompose call its own slot id; it is reset inside the measure block so every
    // pass maps ids 1, 2 and 3 to header, button and image again.
    var slotIndex = 1
    SubcomposeLayout(modifier = modifier.fillMaxSize()) { constraints ->
        slotIndex = 1
        // Zeroing the minimums lets each child be smaller than the screen; with exact constraints
        // from fillMaxSize, every child would otherwise be forced to full size.
        val measureConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val headerPlaceable = subcompose(slotIndex++) {
            MultipleFaceHeader(Modifier)
        }.firstOrNull()?.measure(measureConstraints)
        val buttonPlaceable = subcompose(slotIndex++) {
            ButtonGroup {
                Button(
                    text = stringResource(R.string.upload_face_primary_button),
                    onClick = onUploadClicked,
                )
            }
        }.firstOrNull()?.measure(measureConstraints)

        val headerHeight = headerPlaceable?.height ?: 0
        val buttonHeight = buttonPlaceable?.height ?: 0

        // The image gets what is left after header and button, e.g. maxHeight 2000 px, header 300
        // px and button 200 px leave 1500 px.
        val imageMaxHeight = constraints.maxHeight - (buttonHeight + headerHeight)
        val imagePlaceable = subcompose(slotIndex++) {
            ImagePreview(onReady, constraints.maxWidth, imageMaxHeight, preview, detectionBoundingBox, selectedFace)
        }.firstOrNull()?.measure(
            measureConstraints.copy(maxHeight = imageMaxHeight)
        )

        // The layout always fills the maximum size; children stack as header at 0, image at
        // headerHeight and button right below the image.
        layout(width = constraints.maxWidth, height = constraints.maxHeight) {
            if (isMultipleFaces) {
                headerPlaceable?.placeRelative(0, 0)
            }
            imagePlaceable?.placeRelative(
                x = (0),
                y = headerHeight
            )
            // Uses the image's measured height, so the button follows the image directly; the
            // button is always measured and reserved, but placed only when upload is enabled.
            val bottom = headerHeight + (imagePlaceable?.height ?: 0)
            if (uploadEnabled) {
                buttonPlaceable?.placeRelative(0, bottom)
            }
        }
    }
}

@Composable
private fun ImagePreview(
    onReady: (Dp, Dp) -> Unit,
    maxWidth: Int,
    maxHeight: Int,
    preview: Bitmap?,
    detectionBoundingBox: () -> List<Rect>,
    selectedFace: (index: Int) -> Unit,
) {
    val density = LocalDensity.current
    // Pixel limits from the layout become Dp for the Box size and onReady, e.g. 1080 px at density
    // 2.75 is about 392.7 dp.
    val widthDp = with(density) { maxWidth.toDp() }
    val heightDp = with(density) { maxHeight.toDp() }

    // Keyed on Unit, so onReady fires once when this enters composition; later size changes are
    // not reported.
    LaunchedEffect(Unit) {
        onReady(widthDp, heightDp)
    }
    Box(
        modifier = Modifier
            .width(widthDp)
            .height(heightDp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // With no bitmap the box stays empty but still takes its full size.
        preview?.let {
            PhotoPreviewContent(
                Modifier, it, detectionBoundingBox, selectedFace
            )
        }
    }
}

@Composable
private fun MultipleFaceHeader(
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeadlineLargeText(text = stringResource(R.string.upload_multiple_face_headline))
        // getText returns a CharSequence, so any styling in the resource is kept rather than
        // flattened to a String.
        BodyLargeText(text = LocalResources.current.getText(R.string.upload_multiple_face_body))
    }
}

@Composable
private fun PhotoPreviewContent(
    modifier: Modifier = Modifier,
    bitmap: Bitmap,
    boundingBox: () -> List<Rect>,
    selectedFace: (index: Int) -> Unit
) {
    // -1 means no face chosen yet; only a tap inside a rectangle changes it.
    val selectedFaceIndex = remember { mutableIntStateOf(-1) }
    val density = LocalDensity.current
    // Int.toDp treats 4 as pixels, so the round trip yields 4 px on every density; the corner
    // radius below is likewise 5 px.
    val strokeWidthPx = with(density) { 4.toDp().toPx() }
    val focusColor = SsTheme.colors.shapeFocus
    val inactiveColor = SsTheme.colors.shapeWhiteFixed
    val cornerRadiusPx = with(density) { 5.toDp().toPx() }
    // Keyed on the index, so selectedFace fires only when the selection changes; tapping the face
    // already chosen reports nothing.
    LaunchedEffect(
        selectedFaceIndex.intValue
    ) {
        if (selectedFaceIndex.intValue > -1) {
            selectedFace(selectedFaceIndex.intValue)
        }
    }
    val image = modifier
        .wrapContentSize()
        .drawWithContent {
            drawContent()
            // The list is read at draw time and rectangles use the Image's local coordinates, with
            // the bitmap drawn at its own pixel size because of ContentScale.None.
            boundingBox().forEachIndexed { index, rect ->
                val color = if (boundingBox().size == 1 ||
                    index == selectedFaceIndex.intValue
                ) {
                    focusColor
                } else {
                    inactiveColor
                }
                // With one rectangle it is always in the focus color; with several, only the
                // selected index is, and all others use the inactive color.
                drawRoundRect(
                    color = color,
                    topLeft = rect.topLeft,
                    size = rect.size,
                    cornerRadius = CornerRadius(cornerRadiusPx),
                    style = Stroke(
                        width = strokeWidthPx
                    )
                )
            }
        }
        .pointerInput(Unit) {
            // pointerInput(Unit) never restarts, but boundingBox() is called on each tap, so the
            // current list is used; taps outside every rectangle are ignored, and where rectangles
            // overlap the first match in the list wins.
            detectTapGestures { offset ->
                val index = boundingBox().indexOfFirst { it.contains(offset) }
                if (index > -1) {
                    selectedFaceIndex.intValue = index
                }
            }
        }
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = image,
        contentScale = ContentScale.None,
    )
}


/**
 * Both the OK button and an outside dismiss clear the caller's dialog state first, then run the
 * event-specific action.
 */
@Composable
private fun ProfilePhotoDialogs(
    dialogData: DialogData,
    onDismissRequest: () -> Unit,
) = InfoDialog(
    headline = dialogData.headline,
    body = dialogData.body,
    onDismissRequest = {
        onDismissRequest()
        dialogData.onDismiss()
    },
    buttons = {
        Button(
            text = stringResource(R.string.ok),
            onClick = {
                onDismissRequest()
                dialogData.onDismiss()
            }
        ) }
)

/**
 * Maps each error event to its headline, body and dismiss action; ModuleInstallFailed and
 * UploadFailed get an empty body.
 */
private fun ProfilePhotoUiEvent.toDialogData(
    context: Context,
    onNavigateBack: () -> Unit = {},
    pickAnotherPhoto: () -> Unit = {},
): DialogData = when (this) {
    is ProfilePhotoUiEvent.ModuleInstallFailed -> DialogData(
        headline = context.getString(R.string.upload_face_module_not_installed),
        body = "",
        onDismiss = { onNavigateBack() }
    )
    is ProfilePhotoUiEvent.PhotoNotReadable -> DialogData(
        headline = context.getString(R.string.upload_face_photo_not_readable_headline),
        body = context.getString(R.string.upload_face_photo_not_readable_body),
        onDismiss = { onNavigateBack() }
    )
    // The only case that offers a new photo without checking anything else.
    ProfilePhotoUiEvent.NoFacesDetected -> DialogData(
        headline = context.getString(R.string.upload_face_no_faces_detected_headline),
        body = context.getString(R.string.upload_face_no_faces_detected_body),
        onDismiss = { pickAnotherPhoto() }
    )
    is ProfilePhotoUiEvent.UploadFailed -> DialogData(
        headline = context.getString(R.string.upload_face_upload_failed),
        body = "",
        onDismiss = {
            when {
                // canRetry on the failed upload decides between picking another photo and leaving
                // the screen.
                canRetry -> pickAnotherPhoto()
                else -> onNavigateBack()
            }
        }
    )
    // error throws IllegalStateException; the caller's success branch calls onUploadSuccess
    // instead and never reaches this mapping.
    ProfilePhotoUiEvent.UploadSuccessful -> error("No dialog for this type: $this")
}
