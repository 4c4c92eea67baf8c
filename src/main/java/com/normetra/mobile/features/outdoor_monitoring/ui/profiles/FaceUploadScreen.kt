package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Lets the user choose an image for creating a profile.
 *
 * Note: [FaceUploadScreen] doesn't currently support taking a photo with a camera.
 *
 * @param onNavigateBack Called when the user selects back or no image is chosen
 * @param onTakePhoto Called when the user has selected an image to process
 */
@Composable
internal fun FaceUploadScreen(
    photoUploadViewModel: FaceUploadViewModel = koinViewModel(),
    onNavigateBack: () -> Unit,
    onTakePhoto: (Uri) -> Unit
) {
    // The format and size of the chosen image are not enforced here.
    val pickMedia = rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri == null) {
            // A null uri means the picker closed without a choice, so the screen leaves instead of
            // sitting empty.
            onNavigateBack()
        } else {
            onTakePhoto(uri)
        }
    }
    // Intercepts system back while this screen is composed.
    BackHandler(onBack = {
        onNavigateBack()
    })
    // Keyed on Unit, so this runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        // Runs before the picker opens, so prepare starts ahead of any returned image.
        photoUploadViewModel.prepare()
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
