/*
 * Hosts a Compose practice-mode info screen inside a navigation fragment. The screen state comes
 * from a Koin-injected PracticeModeInfoViewModel built with the parameter true. The screen's
 * callback hands the system_usage_tips_practice_mode destination id to an activity-scoped
 * NavigationViewModel, so this fragment never navigates by itself.
 */
package com.normetra.mobile.features.system_usage_tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.features.practice_mode_info.PracticeModeInfoScreen
import com.normetra.mobile.features.practice_mode_info.PracticeModeInfoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SystemReadyTipsFragment : NavComponentBaseFragment() {
    /**
     * Koin resolves the view model lazily on first access and passes true as its only construction
     * parameter.
     */
    private val viewModel by viewModel<PracticeModeInfoViewModel> { parametersOf(true) }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Keeps the composition alive until the fragment's view lifecycle is destroyed
                // rather than when the view detaches.
                this@apply.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    // Collects only while the view lifecycle is at least STARTED, so no updates
                    // arrive in the background.
                    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
                    PracticeModeInfoScreen(practiceModeState = uiState.value) {
                        val nextFragmentId = R.id.system_usage_tips_practice_mode
                        // Scoped to the activity, so every fragment in it shares this
                        // NavigationViewModel instance.
                        activityViewModels<NavigationViewModel>().value.signal(nextFragmentId)
                    }
                }
            }
        }
    }
}
