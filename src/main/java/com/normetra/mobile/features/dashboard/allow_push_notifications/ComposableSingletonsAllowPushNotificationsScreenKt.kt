/*
 * Holds reusable composable lambdas for the allow push notifications screen: the top section text,
 * a check icon, and a rendering of the content with fixed details.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.dsm.page_template.TopSectionScope

internal object ComposableSingletonsAllowPushNotificationsScreenKt {
  /**
   * Runs in TopSectionScope, so Label, Headline and Body resolve against that scope. The headline
   * passes null as its second argument.
   */
  val `lambda$-477820933`: @Composable TopSectionScope.() -> Unit = {
    Label(
      text = stringResource(id = R.string.notifications),
      displayLevel = DisplayLevel.INFO,
    )
    Headline(
      stringResource(id = R.string.allow_push_notifications),
      null,
    )
    Body(
      text = stringResource(id = R.string.allow_push_notifications_body),
    )
  }

  /**
   * Color.Unspecified leaves the drawable's own colors untinted, and the size is fixed at 24dp.
   */
  val `lambda$1710917522`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_white_check_blue_bg_23dp),
      contentDescription = "",
      modifier = Modifier.size(24.dp),
      tint = Color.Unspecified,
    )
  }

  /**
   * Renders the content with a fixed four-item list and the all-plans illustration. Its button
   * callbacks do nothing, so it depends on no view model or repository.
   */
  val `lambda$490042291`: @Composable () -> Unit = {
    AllowPushNotificationsContent(
      serviceDetails = AllowPushNotificationsDetails(
        whatNotifiesArray = listOf(
          R.string.break_in_alarms_sensors_desc,
          R.string.hazard_alarms_sensors_desc,
          R.string.power_outages_sensors_desc,
          R.string.system_activity_sensors_desc,
        ),
        serviceIllustrationRes = R.drawable.il_push_notifications_all_plans
      ),
      onPrimaryButtonClicked = {
      },
      onSecondaryButtonClicked = {
      },
    )
  }
}
