/*
 * Holds composable lambdas as single shared instances for the Samsara install checklist screen.
 * Two of them render the shop accessories upsell link and one renders nothing. The last one builds
 * the Olympus checklist from string resources and passes one of the upsell lambdas as its
 * buttonOnClick.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.utils.ui.StringResource

internal object ComposableSingletonsSamsaraInstallChecklistFragmentKt {
  /**
   * Takes a ColumnScope receiver, so it can only be invoked inside a Column-like scope.
   */
  val lambda1576672656: @Composable ColumnScope.() -> Unit =
      @Composable {
        ShopAccessoriesUpsellLink()
      }

  // Intentionally renders nothing
  val lambda1923990593: @Composable () -> Unit = @Composable {}

  val lambda1950693066: @Composable () -> Unit =
      @Composable {
        ShopAccessoriesUpsellLink()
      }

  val lambda1459910944: @Composable () -> Unit = @Composable {
      // Both labels are resolved with stringResource during composition, so they follow the
      // current configuration.
      val cameraModel = stringResource(R.string.olympus_camera_singular)
      val batteryRecommendation = stringResource(R.string.samsara_performance_power_recommendation)
      // Items are wrapped as StringResource ids rather than resolved text. Toolbar navigation gets
      // an empty lambda, so a press does nothing in this instance.
      InstallChecklistScreen(cameraModel = cameraModel, batteryRecommendation = batteryRecommendation, includedItems = listOf(
					StringResource(R.string.security_camera),
					StringResource(R.string.battery),
					StringResource(R.string.usb_charging_cable),
					StringResource(R.string.mounting_screws_x2),
					StringResource(R.string.wall_anchors_x2),
				), requiredItems = listOf(
					StringResource(R.string.usb_power_adapter),
					StringResource(R.string.phillips_head_screwdriver),
					StringResource(R.string.ladder_or_steep_stool_optional),
					StringResource(R.string.drill_optional),
				), installBodyImage = R.drawable.il_olympus_install_checklist, buttonOnClick = lambda1950693066, onToolbarNavPressed = {})
  }
}
