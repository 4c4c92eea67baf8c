/*
 * Wraps a Compose screen in a fragment. The screen's click calls onNavigateOutOfModule on the
 * activity-scoped OutdoorPowerUpViewModel, so the activity-level flow decides where to go next.
 * The toolbar close action is made visible here, and its handler only logs an analytics event.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.shield

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ShieldInsertBatteryFragment : NavComponentBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is resolved lazily on first use and shared with other fragments of the
        // same activity.
        val viewModel by activityViewModel<OutdoorPowerUpViewModel>()
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposes the composition when the fragment's view lifecycle ends rather than on
                // detach.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    ShieldInsertBatteryScreen(
                        modifier = Modifier,
                        onClick = {
                            viewModel.onNavigateOutOfModule()
                        },
                    )
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        // The "type" and "Screen" values tag the close event with this screen variant.
        val bundle = Bundle()
        bundle.putString("type", "shield")
        bundle.putString("Screen", "Insert_Battery")
        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, bundle)
    }
}
