/*
 * Captures a profile selfie and returns the result to the caller through onExit. Once camera
 * permission is Allowed, a remembered flag is set, and an effect keyed on that flag logs the tap
 * to analytics. That effect then launches the system camera, pointing it at a file URI from the
 * view model. On success the caller gets that same URI; a cancelled capture, a back press or a
 * refused permission all exit with null.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.Manifest
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.normetra.mobile.compose_ui.custom.permission.PermissionCheckState
import com.normetra.mobile.compose_ui.custom.permission.rememberPermissionCheck
import com.normetra.mobile.compose_ui.custom.permission.permission_dialogs.CameraPermissionDenied
import com.normetra.mobile.compose_ui.custom.permission.permission_dialogs.CameraPermissionRationale
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ProfileSelfieScreen(
    viewModel: ProfileSelfieViewModel = koinViewModel(),
    onExit: (Uri?) -> Unit,
) {
    val context = LocalContext.current
    // Set only from the permission callback. Keying the effect on it launches the camera once,
    // when it turns true, not on every recomposition.
    val pictureState = remember { mutableStateOf(false) }
    val takePhotoLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
    ) { hasPicture ->
        if (hasPicture) {
            // The view model holds a single file, so this URI points at the file the camera just
            // wrote into.
            onExit.invoke(viewModel.getUri(context))
        } else {
            onExit.invoke(null)
        }
    }

    LaunchedEffect(pictureState.value) {
        if (pictureState.value) {
            viewModel.outdoorMonitoringAnalytics.profileSelfieTapped()
            takePhotoLauncher.launch(viewModel.getUri(context))
        }
    }

    // The Unit key runs this once when the screen enters composition; it does not run again on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.prepare()
    }

    BackHandler {
        onExit.invoke(null)
    }

    CameraPermissionCheck(
        hasPermission = {
            pictureState.value = true
        },
        onPermissionDenied = {
            onExit.invoke(null)
        },
    )
}

@Composable
private fun CameraPermissionCheck(
    hasPermission: () -> Unit,
    onPermissionDenied: () -> Unit,
) {
    val permissionHolder = rememberPermissionCheck(Manifest.permission.CAMERA)
    val result = permissionHolder.currentState

    // Keyed on the permission state, so hasPermission runs only when the state changes to Allowed.
    LaunchedEffect(result.value) {
        if (result.value == PermissionCheckState.Allowed) {
            hasPermission()
        }
    }

    // The rationale and denied dialogs are shown only while the state has that value and disappear
    // once it changes.
    if (result.value == PermissionCheckState.ShowRationale) {
        CameraPermissionRationale(
            onAllowed = {
                permissionHolder.retry()
            },
            onDeny = onPermissionDenied,
        )
    }

    if (result.value == PermissionCheckState.Denied) {
        CameraPermissionDenied(
            onPermissionDenied = onPermissionDenied,
        )
    }
}
