package com.normetra.mobile.features.device_setup.camera_setup.camera_install.choose_camera_location

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R

// Sample content for the Shield camera with no-op actions.
internal val shieldChooseCameraLocationContent: @Composable () -> Unit = {
    val shieldCameraTitleSingular = stringResource(R.string.shield_camera_singular)
    val headline = stringResource(R.string.camera_install_choose_location_headline)
    val body = stringResource(R.string.camera_install_choose_location_body)
    val symbolId = R.drawable.il_shield_front_view_success
    ChooseCameraLocationScreen(
        shieldCameraTitleSingular,
        headline,
        body,
        symbolId,
        false,
        remember { {} },
        remember { {} },
        remember { {} },
        remember { {} }
    )
}

// Sample content for the Scout camera with no-op actions.
internal val scoutChooseCameraLocationContent: @Composable () -> Unit = {
    val scoutCameraTitleSingular = stringResource(R.string.scout_camera_singular)
    val headline = stringResource(R.string.camera_install_choose_location_headline)
    val body = stringResource(R.string.camera_install_choose_location_body)
    val symbolId = R.drawable.il_scout_front_view_success
    ChooseCameraLocationScreen(
        scoutCameraTitleSingular,
        headline,
        body,
        symbolId,
        false,
        remember { {} },
        remember { {} },
        remember { {} },
        remember { {} }
    )
}
