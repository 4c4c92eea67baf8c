/*
 * Closed set of dialog states for managing enrollment, so a when over them can be exhaustive.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

sealed interface OdmonManageEnrollmentDialog {

    data object NoDialog : OdmonManageEnrollmentDialog

    data object ShowSavingDialog : OdmonManageEnrollmentDialog

    /**
     * Carries the camera chosen for unenrollment.
     */
    data class ShowUnenrollDialog(
        val enrolledCamera: EnrolledCamera,
    ) : OdmonManageEnrollmentDialog

    data object ShowErrorDialog : OdmonManageEnrollmentDialog
}
