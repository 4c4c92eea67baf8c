/*
 * Holds a composable lambda that shows the power confirmation screen with a fixed camera label,
 * the power outlet image and a primary click that does nothing.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R

class OdmonPowerConfirmComposables {

    val lambda2021689471: @Composable () -> Unit =  @Composable {
        OdmonPowerConfirmScreen(
            label = stringResource(R.string.olympus_camera_singular),
            image = R.drawable.il_olympus_power_cable_outlet,
            onPrimaryClick = {},
        )
    }
}
