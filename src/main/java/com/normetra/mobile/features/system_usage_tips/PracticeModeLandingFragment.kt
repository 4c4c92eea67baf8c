/*
 * Hosts the practice-mode landing screen in a fragment. onCreateView returns a ComposeView that
 * renders PracticeModeLandingScreen under SsTheme and ContentfulStringProvider. The options menu
 * shows the close action, and the primary button navigates to the system-ready tips destination.
 */
package com.normetra.mobile.features.system_usage_tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.core.NavComponentBaseFragment

class PracticeModeLandingFragment : NavComponentBaseFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val context = requireContext()
    return ComposeView(context).apply {
      // Disposes the composition when the fragment's view lifecycle is destroyed, so the
      // composition does not outlive the view.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        SsTheme {
          ContentfulStringProvider {
            PracticeModeLandingScreen(
              onPrimaryButtonClick = this@PracticeModeLandingFragment::onPrimaryButtonClickedForProMonitoring,
            )
          }
        }
      }
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
    // This runs after the superclass call, so the close action's visibility is set last.
    closeAction.isVisible = true
  }

  fun onPrimaryButtonClickedForProMonitoring() {
    navController.navigate(R.id.action_practiceModeLandingFragment_to_systemReadyTips)
  }
}
