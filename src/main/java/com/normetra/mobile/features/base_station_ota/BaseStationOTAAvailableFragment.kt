/*
 * Shows base station OTA availability as a Compose screen hosted in a fragment. When the screen
 * reports an available update and the user clicks, it navigates to the downloading fragment. When
 * the screen reports no update, it sends this fragment's destination id to the activity-scoped
 * navigation view model instead of navigating itself. It also logs an analytics event when the
 * view is created and shows the close action in the menu.
 */
package com.normetra.mobile.features.base_station_ota

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.NavigationViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BaseStationOTAAvailableFragment : NavComponentBaseFragment() {

    /**
     * Scoped to the hosting activity, so the signal sent from this fragment reaches observers that
     * outlive it.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).also { composeView ->
            composeView.setContent {
                SsTheme {
                    // The two callbacks split the outcomes: the click goes straight to the
                    // downloading destination, while the no-update case leaves the next
                    // destination to whatever handles the signal.
                    BaseStationOTAAvailableScreen(
                        Modifier.fillMaxSize(), onClick = {
                            navController.navigate(R.id.action_baseStationOTAAvailableFragment_to_baseStationOTADownloadingFragment)
                        }, onOtaNotAvailable = {
                            navigationViewModel.signal(R.id.baseStationOTAAvailableFragment)
                        })
                }
            }
        }
    }

    override fun onBackPressClick(): Boolean {
        // Returns true for every back press without doing anything else.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged each time the view is created, not once per fragment instance.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_OTA_Available)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Set on every menu preparation, so the close action stays visible while this screen is
        // shown.
        closeAction.isVisible = true
    }
}
