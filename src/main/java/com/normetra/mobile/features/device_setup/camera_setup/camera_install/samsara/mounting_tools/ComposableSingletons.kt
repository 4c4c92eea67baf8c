/*
 * Holds composable lambdas as object fields, so each is created once. One draws a power cable
 * upsell link whose click does nothing. The other draws the mounting tools screen for the Olympus
 * model with no-op navigation callbacks, and passes in the first lambda as its upsell link.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_tools

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.data.models.extensions.itemsNeeded
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.PowerCableUpsellLink
import com.normetra.mobile.network.data.PbCameraModel

// Preview content for the mounting tools screen.
internal object `ComposableSingletons$SamsaraMountingToolsFragmentKt` {
  internal val `lambda$-526436353`: @Composable () -> Unit = {
    PowerCableUpsellLink(onClick = {})
  }

  /**
   * Title and subtitle come from stringResource, so this lambda only works inside a composition;
   * itemsNeeded(false) builds the item list.
   */
  internal val `lambda$-1035232625`: @Composable () -> Unit = {
    MountingToolsScreen(
      nextClicked = {},
      skipClicked = {},
      titleId = stringResource(R.string.olympus_camera_singular),
        subtitle = stringResource(
            R.string.outdoor_monitoring_power_requirement
        ),
        itemsNeeded = PbCameraModel.OLYMPUS.itemsNeeded(false),
        powerCableUpsellLink =
        `lambda$-526436353`
    )
  }
}
