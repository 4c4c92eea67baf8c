/*
 * Holds three stored composable lambdas for the dashboard toolbar: an envelope icon, a hamburger
 * menu icon, and a full-screen sample of DashboardToolbar built from fixed data. Each is a val on
 * an object, so the same lambda instance is returned on every read rather than built again.
 */
package com.normetra.mobile.features.dashboard.overview2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.responses.LocationSummary

object `ComposableSingletons$DashboardToolbarKt` {
  /**
   * Runs with BoxScope as receiver, so it fits a Box content slot; the null description keeps the
   * icon out of accessibility announcements, and theme xxs spacing pads it.
   */
  internal val `lambda$1342263742`: @Composable (BoxScope.() -> Unit) = @Composable {
            Icon(painterResource(R.drawable.ic_envelope), null, modifier = Modifier.padding(SsTheme.spacing.xxs), tint = SsTheme.colors.shape)
   }

  internal val `lambda$883952225`: @Composable (() -> Unit) = @Composable {
            Icon(painterResource(R.drawable.ic_hamburger_menu), "hamburger_menu", tint = SsTheme.colors.shape)
   }

  internal val `lambda$888147653`: @Composable (() -> Unit) = @Composable {
      Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Sample state: two locations, current id "1", and 88 messages flagged for display; the
        // insets are zero on every side, and the callbacks are empty, so clicks run no handler
        // code.
        DashboardToolbar(
          state = DashboardToolbarUiState(
            locations = listOf(
              LocationSummary("1", "1", "My Location"),
              LocationSummary("2", "1", "Another Location"),
            ),
            currentLocationId = "1",
            inboxUiState = DashboardToolbarInboxUiState(
              messageCount = 88,
              showMessageCount = true,
            )
          ),
          insets = WindowInsets(left = 0.dp), onMenuClick = {}, onInboxClick = {},
          onLocationChange = {},
          onSettingsClick = {},
          onReorderClick = {},
        )
      }
   }
}
