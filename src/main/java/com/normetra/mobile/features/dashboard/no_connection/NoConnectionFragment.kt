/*
 * Hosts the no-connection Compose screen inside a fragment. The logout action logs the user out,
 * and the host activity finishes once that completes.
 */
package com.normetra.mobile.features.dashboard.no_connection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.Utility

class NoConnectionFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the fragment's view lifecycle rather than
            // its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    NoConnectionScreen(
                        onLogoutClicked = {
                            logoutOfYodaService()
                        }
                    )
                }
            }
        }
    }

    private fun logoutOfYodaService() {
        // Taken before the asynchronous logout, so finish targets this activity even if the
        // fragment detaches meanwhile. This throws if the fragment is not attached.
        val activity = requireActivity()
        // thenRun runs only if the logout future completes normally. If logout fails, the activity
        // stays open.
        Utility.logoutFuture(activity, true).thenRun {
            activity.finish()
        }
    }
}
