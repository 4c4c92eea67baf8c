/*
 * Holds three composable lambdas filled with fixed sample data: the manage-enrollment content
 * listing three EnrolledCamera entries, the unenroll confirmation dialog and the unenroll error
 * dialog. Every callback is an empty lambda. The body text comes from formatting
 * odmon_manage_enrollment_body with the count 3 through CharSequenceHolder.Formatted and getValue,
 * which matches the three sample cameras. Each sample camera has an empty uuid.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal object `ComposableSingletons$OdmonManageEnrollmentScreenKt` {

    // Manage enrollment content filled with sample cameras
    internal val `lambda$-1141427591`: @Composable () -> Unit = {
        OdmonManageEnrollmentContent(
            cameraType = stringResource(R.string.olympus_camera_singular),
            headline = stringResource(R.string.odmon_manage_enrollment_headline),
            body = CharSequenceHolder
                .Formatted(R.string.odmon_manage_enrollment_body, 3)
                .getValue(),
            enrolledCameras =
            listOf(
                EnrolledCamera("", LocalImageResource(R.drawable.il_bubble_device_doorbell), "VDP"),
                EnrolledCamera("", LocalImageResource(R.drawable.il_bubble_device_olympus), "Olympus"),
                EnrolledCamera("", LocalImageResource(R.drawable.il_bubble_device_olympus), "Another Olympus")
            ),
            tertiaryButtonText = stringResource(R.string.odmon_manage_enrollment_tertiary_button),
            onReturnButtonClick = {},
            onEnrolledCameraDeleteClick = {},
        )
    }

    // Unenroll dialog for a sample camera
    internal val `lambda$-233904309`: @Composable () -> Unit = {
        UnenrollCameraDialog(
            enrolledCamera = EnrolledCamera("", LocalImageResource(R.drawable.il_bubble_device_doorbell), "VDP"),
            cameraToEnrollName = "Camera 2",
            onConfirm = {},
            onDismiss = {},
        )
    }

    /**
     * This is the error dialog sample. It takes only a primary-button callback, here a no-op,
     * while the unenroll dialog above takes a confirm and dismiss pair.
     */
    internal val `lambda$138247597`: @Composable () -> Unit = {
        UnenrollCameraErrorDialog(onPrimaryButtonClick = {})
    }
}
