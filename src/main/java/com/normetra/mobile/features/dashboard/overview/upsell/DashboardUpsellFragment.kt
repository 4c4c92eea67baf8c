package com.normetra.mobile.features.dashboard.overview.upsell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.utils.extensions.requireActivityScope

class DashboardUpsellFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Taken from the activity scope, so navigation from this screen goes through the
        // activity's shared Navigator.
        val navigator = requireActivityScope().get<Navigator>()
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed whenever
            // the view is destroyed, even while the fragment stays alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    DashboardUpsellScreen(
                        onNavigate = navigator::navigateTo
                    )
                }
            }
        }
    }
}
