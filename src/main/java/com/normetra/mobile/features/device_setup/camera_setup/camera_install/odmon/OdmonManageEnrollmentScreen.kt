/*
 * Shows the cameras already enrolled and lets the user unenroll one, with the view model's
 * nullable UI state driving what is drawn. When the state is non-null, its fields go into a page
 * template that lists the enrolled cameras, and one dialog or none is drawn on top, chosen by the
 * state's dialog value. Clicks are sent back to view model methods. The state also carries a list
 * of one-shot events: each is acted on through a navigation callback and then reported back as
 * handled. The action bar is tinted while the screen is shown and reset when it leaves.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun OdmonManageEnrollmentScreen(
    viewModel: OdmonManageEnrollmentViewModel = koinViewModel(),
    onSkipEnrollment: () -> Unit,
    onCameraUnenrolled: () -> Unit,
) {
    // Both effects below cast this context to AppCompatActivity; if it is some other context, the
    // cast gives null and the action bar colour is left alone.
    val context = LocalContext.current

    // Tint the action bar to match this screen's page background
    SideEffect {
        (context as? AppCompatActivity)?.supportActionBar?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.bgPageVar))
        )
    }

    // Restore the default action bar background when leaving the screen
    DisposableEffect(Unit) {
        // The Unit key means this is set up once and runs only when the screen leaves composition,
        // not on recomposition, so the tint is restored exactly once.
        onDispose {
            (context as? AppCompatActivity)?.supportActionBar?.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.bgPage))
            )
        }
    }

    // Collection runs only while the lifecycle is at least STARTED, so state updates made in the
    // background reach the screen on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // While the state is null, nothing is drawn: no content, no dialog, and no event handling.
    uiState?.let { uiState ->
        OdmonManageEnrollmentContent(
            label = uiState.label.getValue(),
            headline = stringResource(id = R.string.odmon_manage_enrollment_headline),
            body = uiState.body.getValue(),
            enrolledCameras = uiState.enrolledCameras,
            tertiaryButtonText = stringResource(id = R.string.odmon_manage_enrollment_tertiary_button),
            onTertiaryButtonClick = onSkipEnrollment,
            onEnrolledCameraClick = viewModel::onEnrolledCameraClick,
        )

        // The page content stays composed underneath, so whichever dialog is chosen here overlays
        // the camera list instead of replacing it.
        when (val dialogState = uiState.dialogState) {
            is OdmonManageEnrollmentDialog.ShowUnenrollDialog -> UnenrollCameraDialog(
                enrolledCamera = dialogState.enrolledCamera,
                cameraToEnrollName = uiState.cameraToEnrollName,
                onConfirm = viewModel::onUnenrollCamera,
                onDismiss = viewModel::onDismissDialog,
            )
            OdmonManageEnrollmentDialog.ShowSavingDialog -> SavingDialog()
            OdmonManageEnrollmentDialog.ShowErrorDialog -> UnenrollCameraErrorDialog(
                onDismiss = viewModel::onDismissDialog,
            )
            OdmonManageEnrollmentDialog.NoDialog -> {}
        }

        // Keyed on the event list, so the effect restarts whenever the list changes. The callback
        // runs before the event is reported handled, so the view model can remove the event only
        // after navigation has been triggered.
        LaunchedEffect(uiState.uiEvents) {
            uiState.uiEvents.forEach { uiEvent ->
                when (uiEvent) {
                    OdmonManageEnrollmentUiEvent.CameraUnenrolled -> {
                        onCameraUnenrolled()
                        viewModel.onUiEventHandled(uiEvent)
                    }
                }
            }
        }
    }
}

@Composable
private fun OdmonManageEnrollmentContent(
    label: CharSequence,
    headline: String,
    body: CharSequence,
    enrolledCameras: List<EnrolledCamera>,
    tertiaryButtonText: String,
    onTertiaryButtonClick: () -> Unit,
    onEnrolledCameraClick: (EnrolledCamera) -> Unit,
) {
    PageTemplateBuilder(
        backgroundColor = SsTheme.colors.bgPageVar,
    ) {
        // The label is flattened to a String here, so any styling spans in the CharSequence are
        // lost; the body keeps its CharSequence.
        label { label.toString() }
        headline { headline }
        body { body }

        content { EnrolledCameras(enrolledCameras, onEnrolledCameraClick) }

        actionButtons {
            tertiaryActionButton(
                text = tertiaryButtonText,
                onClick = onTertiaryButtonClick,
            )
        }
    }
}

@Composable
private fun EnrolledCameras(
    enrolledCameras: List<EnrolledCamera>,
    onEnrolledCameraClick: (EnrolledCamera) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LabelMediumText(text = stringResource(id = R.string.odmon_manage_enrollment_enrolled_cameras))

        // One row is drawn per camera, in list order. With an empty list, only the heading above
        // is shown. Padding comes before background, so the top gap stays transparent and only the
        // row itself gets the surface colour.
        enrolledCameras.forEach { camera ->
            RowComponent(
                modifier = Modifier
                    .padding(top = SsTheme.spacing.m)
                    .background(SsTheme.colors.bgSurface),
                image = {
                    AsyncImage(model = camera.imageResource?.value, contentDescription = null)
                },
                title = {
                    RowTitle(camera.name)
                },
                onClick = { onEnrolledCameraClick(camera) },
            )
        }
    }
}

@Composable
private fun UnenrollCameraDialog(
    enrolledCamera: EnrolledCamera,
    cameraToEnrollName: String,
    onConfirm: (EnrolledCamera) -> Unit,
    onDismiss: () -> Unit,
) {
    InfoDialog(
        headline = stringResource(R.string.odmon_manage_enrollment_unenroll_dialog_headline),
        body = stringResource(
            R.string.odmon_manage_enrollment_unenroll_dialog_body,
            enrolledCamera.name,
            cameraToEnrollName,
        ),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                text = stringResource(R.string.odmon_manage_enrollment_unenroll_primary_button),
                onClick = { onConfirm(enrolledCamera) },
            )
            Button(
                text = stringResource(R.string.odmon_manage_enrollment_unenroll_tertiary_button),
                onClick = onDismiss,
                hierarchy = Button.Hierarchy.Tertiary,
            )
        },
    )
}

@Composable
private fun SavingDialog() {
    // Passes no dismiss callback, so the dialog stays up until the state selects another dialog.
    LoadingDialog(text = stringResource(R.string.odmon_manage_enrollment_unenroll_saving))
}

@Composable
private fun UnenrollCameraErrorDialog(onDismiss: () -> Unit) {
    // Offers only an acknowledge button. Both it and a dismiss request call onDismiss, leaving any
    // retry to the user.
    InfoDialog(
        headline = stringResource(R.string.odmon_manage_enrollment_unenroll_error_headline),
        body = stringResource(R.string.odmon_manage_enrollment_unenroll_error_body),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                text = stringResource(R.string.odmon_manage_enrollment_unenroll_error_button),
                onClick = onDismiss,
            )
        },
    )
}

@Composable
private fun OdmonManageEnrollmentPreview() {
    SsTheme {}
}

@Composable
private fun UnenrollCameraDialogPreview() {
    SsTheme {}
}

@Composable
private fun UnenrollCameraErrorDialogPreview() {
    SsTheme {}
}
