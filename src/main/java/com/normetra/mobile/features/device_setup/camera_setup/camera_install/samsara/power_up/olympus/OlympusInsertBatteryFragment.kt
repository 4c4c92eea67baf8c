/*
 * Shows the Olympus battery-insertion screen in a Compose view and sends its onClick to the
 * activity-scoped power-up view model, which navigates out of the module. The toolbar close action
 * is made visible, and tapping it logs an analytics event tagged with the camera type and screen
 * name.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.olympus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.shield.OutdoorPowerUpViewModel

import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class OlympusInsertBatteryFragment : NavComponentBaseFragment() {

    /**
     * Koin scopes this to the activity, so any other fragment of the same activity that requests
     * it gets this same instance.
     */
    private val viewModel by activityViewModel<OutdoorPowerUpViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposes the composition when the view tree's lifecycle owner is destroyed,
                // which ties it to the fragment's view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    OlympusInsertBatteryScreen(
                        modifier = Modifier,
                        onClick = { viewModel.onNavigateOutOfModule() }
                    )
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Set again on every menu preparation, after the base class has run.
        closeAction.isVisible = true
    }

    /**
     * Only logs the event and does not call super, so no base-class close behaviour runs from
     * here.
     */
    override fun onCloseClick() {
        Analytics.logEvent(
            AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            Bundle().apply {
                putString("type", "olympus")
                putString("Screen", "Insert_Battery")
            }
        )
    }
}
