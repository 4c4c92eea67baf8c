/*
 * Auto-enroll screen state; the dialog text has no default and must always be supplied.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

data class OdmonAutoEnrollUIState(
    val isLoading: Boolean = false,
    val autoEnrollDialogString: CharSequence,
)
