/*
 * Holds two fixed composable lambdas, each drawing OnboardingChimeUpdateScreen with hard-coded
 * sample state, the doorbell front-view image and a placeholder action label. Both click callbacks
 * are empty, so pressing the buttons does nothing here.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.settings.chime

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.feature.camera_ble_onboarding.R

@Suppress("kotlin:S100", "kotlin:S101")
internal object `ComposableSingletons$OnboardingChimeUpdateScreenKt` {
  /**
   * Error variant: it shows the error headline with no subtitle and hides the first action button,
   * because isAction1ButtonVisible is false.
   */
  internal val `lambda$1825648345`: @Composable () -> Unit = {
    OnboardingChimeUpdateScreen(
      updateBundle = UiState(
        label = CharSequenceHolder.Resource(R.string.onboarding_chime_update_error_headline),
        image = LocalImageResource(
          R.drawable.il_doorbell_front_view_bg
        ),
        isAction1ButtonVisible = false,
      ),
      actionButtonLabel = CharSequenceHolder.Value("Label"),
      onAction1ButtonClick = {},
      onActionTestButtonClick = { },
    )
  }

  /**
   * Normal variant: it shows the update headline and a placeholder subtitle, with the first action
   * button visible.
   */
  internal val `lambda$1993453756`: @Composable () -> Unit = {
    OnboardingChimeUpdateScreen(
      updateBundle = UiState(
        label = CharSequenceHolder.Resource(R.string.onboarding_chime_update_headline),
        subtitle = CharSequenceHolder.Value("Supporting text"),
        image = LocalImageResource(
          R.drawable.il_doorbell_front_view_bg
        ),
        isAction1ButtonVisible = true,
      ),
      actionButtonLabel = CharSequenceHolder.Value("Label"),
      onAction1ButtonClick = {},
      onActionTestButtonClick = { },
    )
  }
}
