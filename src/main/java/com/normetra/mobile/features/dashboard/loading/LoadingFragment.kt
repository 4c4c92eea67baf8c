/*
 * Shows the loading UI in a fragment by returning a ComposeView whose content wraps LoadingScreen
 * in SsTheme and passes it the view model.
 */
package com.normetra.mobile.features.dashboard.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LoadingFragment : Fragment() {

  /**
   * Scoped to the host activity, so every fragment in that activity shares this instance and its
   * setConnecting calls.
   */
  private val viewModel: LoadingViewModel by activityViewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext()).apply {
    // Disposes the composition when the view tree's lifecycle is destroyed, which follows the
    // fragment's view rather than the window.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
      SsTheme {
        LoadingScreen(viewModel)
      }
    }
  }
}
