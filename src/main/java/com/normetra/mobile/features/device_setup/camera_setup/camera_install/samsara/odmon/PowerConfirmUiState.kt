/*
 * Holds a string label, a drawable, and a navigation destination ID for a power-confirmation
 * choice.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

data class PowerConfirmUiState(
    @StringRes val label: Int,
    @DrawableRes val image: Int,
    @IdRes val navDestination: Int,
)
