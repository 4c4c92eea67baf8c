package com.normetra.mobile.features.dashboard.welcome_screen

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.dashboard.welcome_screen.SetupCheckpoint.BaseStation
import com.normetra.mobile.features.dashboard.welcome_screen.SetupCheckpoint.Devices
import com.normetra.mobile.features.dashboard.welcome_screen.SetupCheckpoint.Monitoring
import com.normetra.mobile.features.dashboard.welcome_screen.UiState.Loaded

/**
 * Preview-only entry point showing the welcome screen in its first checkpoint state; nothing in
 * these files calls it at runtime.
 */
@SuppressLint("ComposeModifierMissing") @Preview @Composable fun PreviewFragment() {
  // The last two arguments are positional, so their meaning depends on the Loaded parameter order;
  // hasSelectedOption is named, which lets them follow it only if that order holds.
  val state =
      Loaded(
          bodyText = CharSequenceHolder.Resource(R.string.welcome_screen_base_state_title),
          continueText = CharSequenceHolder.Resource(R.string.continue_button_text),
          checkpoints =
              listOf(
                  BaseStation(isActive = true),
                  Devices(isActive = false),
                  Monitoring(
                      isActive = false,
                      bodyText =
                          CharSequenceHolder.Resource(
                              R.string.welcome_screen_monitoring_body,
                          ),
                  )),
          hasSelectedOption = false,
          false,
          WelcomeState.BASE_STATION_STATE_COMPLETE,
      )
  // SsTheme must wrap the content, since SsTheme.colors is read inside it for the page background.
  SsTheme {
    Column(
        modifier =
            Modifier.background(SsTheme.colors.bgPageVar)
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                .fillMaxWidth()
                .fillMaxHeight(),
    ) {
      // A full-width white strip above the screen; the weighted Spacer fills the row's width,
      // which gives the row a visible band across the top.
      Row(modifier = Modifier.background(Color.White).fillMaxWidth()) { Spacer(Modifier.weight(1f)) }
      // Empty callback, because the preview has no navigation or event handling.
      WelcomeScreen(state) {}
    }
  }
}
