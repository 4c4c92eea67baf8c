/*
 * Manual-enroll screen state. The dialog text has no default and must always be supplied, while
 * the loading flag defaults to false.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

data class OdmonManualEnrollUIState(
    val isLoading: Boolean = false,
    val manualEnrollDialogString: CharSequence,
)
