/*
 * Holds the resource ids that the choose-location screen shows for one camera model, plus a shared
 * default body text and a flag for the leave-setup dialog.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.choose_camera_location

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.normetra.mobile.R

data class ChooseCameraLocationUiState(
    @StringRes val cameraName: Int,
    @StringRes val headline: Int,
    @StringRes val body: Int = R.string.camera_install_choose_location_body,
    @DrawableRes val mainIcon: Int,
    val showLeaveSetupDialog: Boolean = false
)
