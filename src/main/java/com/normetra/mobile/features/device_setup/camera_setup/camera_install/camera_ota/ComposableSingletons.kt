package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.compose_ui.theme.SsTheme

/** Composable lambdas of the camera OTA screen that capture no state */
internal object ComposableSingletons {
    /** A full-width [Image] of the placement tip */
    val placementTipImage: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(id = com.normetra.mobile.R.drawable.il_olympus_placement_tip),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }

    /** A tips [Icon] with end padding */
    val tipsIcon: @Composable () -> Unit =
        {
            Icon(
                modifier = Modifier.padding(end = SsTheme.spacing.xs),
                painter = painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_tips),
                tint = SsTheme.colors.shape,
                contentDescription = null,
            )
        }
}
