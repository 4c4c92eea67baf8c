/*
 * Carries the string and drawable resource ids, an optional tip and a placement-tips flag that the
 * prepare-to-test connection screen shows.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.prepare_to_test

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PrepareToTestConnectionUiState(
    @StringRes val cameraName: Int,
    @StringRes val headline: Int,
    @StringRes val body: Int,
    @StringRes val tip: Int? = null,
    @DrawableRes val mainIcon: Int,
    val showPlacementTips: Boolean = false,
)
