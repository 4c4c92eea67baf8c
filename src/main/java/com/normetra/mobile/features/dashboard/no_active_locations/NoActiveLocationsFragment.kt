package com.normetra.mobile.features.dashboard.no_active_locations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.activation.system.WebActivationActivity
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import com.normetra.mobile.features.dashboard.DashboardViewModel
import com.normetra.mobile.features.reactivation.ReactivationActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NoActiveLocationsFragment : Fragment() {
    /**
     * Shared with the host activity, so dismissing here is seen by the dashboard that owns this
     * fragment.
     */
    private val dashboardViewModel: DashboardViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val noActiveLocationsComposeView = ComposeView(requireContext()).apply {
            // Disposes the composition only when the fragment's view lifecycle is destroyed, so it
            // survives detach and reattach in back-stack transitions.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        noActiveLocationsComposeView.setContent {
            SsTheme {
                NoActiveLocationsScreen(
                    onContactNormeTraClicked = {
                        startActivity(
                            ReactivationActivity.create(requireContext())
                        )
                    },
                    onIHaveNewAccountClicked = { isInstallationSelected ->
                        if (isInstallationSelected) {
                            // A chosen installation starts base station setup; otherwise
                            // activation continues on the web flow, tagged with the "Menu" source.
                            startActivity(
                                BaseStationSetupActivity.create(
                                    requireContext(),
                                    OTAInstallAnalyticsSource.Setup
                                )
                            )
                        } else {
                            startActivity(
                                WebActivationActivity.createWithSource(
                                    requireContext(),
                                    "Menu"
                                )
                            )
                        }
                    }
                )
            }
        }

        return noActiveLocationsComposeView
    }

    /**
     * Adds a close action to the host activity's menu while this view is resumed;
     * selecting it dismisses the no-active-locations screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner at RESUMED, the close item is added on resume and removed
        // when paused or when the view is destroyed, so it never outlives this screen.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.welcome_new_user, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                when (menuItem.itemId) {
                    // Only the close item is handled; returning false lets the activity or other
                    // providers handle any other item.
                    R.id.action_close -> {
                        dashboardViewModel.onNoActiveLocationsDismissed()
                        true
                    }
                    else -> false
                }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
