/*
 * Shows the screen for an account with no active locations and turns its button taps into activity
 * launches. The fragment builds a ComposeView and renders NoActiveLocationsScreen inside SsTheme.
 * It maps the screen's two callbacks onto the reactivation, base station setup and web activation
 * activities. The screen reads NoActiveLocationsViewModel state to choose which texts and buttons
 * appear, and reports each tap to that view model before the fragment's navigation runs.
 * Separately, a close action in the host menu tells the activity-scoped DashboardViewModel to
 * dismiss the screen.
 */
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
import com.normetra.mobile.features.activation.WebActivationActivity
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import com.normetra.mobile.features.dashboard.DashboardViewModel
import com.normetra.mobile.features.reactivation.ReactivationActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.DisplayText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import org.koin.compose.viewmodel.koinViewModel

class NoActiveLocationsFragment : Fragment() {
    /**
     * Scoped to the host activity rather than this fragment, so the dismissal from the menu
     * reaches the instance shared across that activity.
     */
    private val dashboardViewModel: DashboardViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val noActiveLocationsComposeView = ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it is
            // rebuilt with each new view instead of outliving it while the fragment sits on the
            // back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        noActiveLocationsComposeView.setContent {
            SsTheme {
                NoActiveLocationsScreen(
                    onReactivateClick = {
                        startActivity(
                            ReactivationActivity.create(requireContext())
                        )
                    },
                    onSetupNewSystemClick = { isInstallationSelected ->
                        if (isInstallationSelected) {
                            // Reached when the flag is true: with isProjectZeroEnabled true in the
                            // view model's state, a tap on the set-up button opens base station
                            // setup tagged with the Setup analytics source.
                            startActivity(
                                BaseStationSetupActivity.create(
                                    requireContext(),
                                    OTAInstallAnalyticsSource.Setup
                                )
                            )
                        } else {
                            // With the flag false, web activation opens instead, and "Menu" is
                            // passed as its source.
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
        // Bound to viewLifecycleOwner with RESUMED, the provider is added on resume, removed when
        // the view drops below that state, and discarded when the view is destroyed, so no
        // listener outlives the view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.welcome_new_user, menu)
            }

            // Returns true only for the close item to mark it handled; any other id returns false
            // so other menu handlers can still act on it.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                when (menuItem.itemId) {
                    R.id.action_close -> {
                        dashboardViewModel.onNoActiveLocationsDismissed()
                        true
                    }
                    else -> false
                }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}

/**
 * Each button passes its tap to the view model first and then to the caller's callback, so the
 * view model's handler runs before navigation starts.
 */
@Composable
fun NoActiveLocationsScreen(
    modifier: Modifier = Modifier,
    viewModel: NoActiveLocationsViewModel = koinViewModel(),
    onReactivateClick: () -> Unit,
    onSetupNewSystemClick: (isProjectZeroEnabled: Boolean) -> Unit
) {
    // Collected with lifecycle awareness, so updates are gathered only while the lifecycle is at
    // least STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        containerColor = SsTheme.colors.bgPage
    ) { innerPadding ->
        Column(
            modifier = modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Together with the second weighted spacer, this splits the free height evenly: with
            // 200dp spare, each spacer takes 100dp, which centers the logo and text above the
            // buttons.
            Spacer(Modifier.weight(1f))
            // A null content description marks the logo as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.ic_hamburger_logo),
                contentDescription = null,
                modifier = Modifier.padding(
                    start = SsTheme.spacing.m,
                    end = SsTheme.spacing.m
                )
            )
            // Header and body render only when non-null, so a default state shows just the logo
            // and the set-up button.
            state.header?.let { header ->
                DisplayText(
                    text = header.getValue(),
                    modifier = Modifier.padding(
                        start = SsTheme.spacing.m,
                        top = SsTheme.spacing.l,
                        end = SsTheme.spacing.m
                    )
                )
            }
            state.body?.let { body ->
                HeadlineLargeText(
                    text = body.getValue(),
                    modifier = Modifier.padding(
                        start = SsTheme.spacing.m,
                        top = SsTheme.spacing.xs,
                        end = SsTheme.spacing.m
                    )
                )
            }
            Spacer(Modifier.weight(1f))
            ButtonGroup {

                // When primaryButtonText is null, the reactivate button is omitted and only the
                // tertiary set-up button remains.
                state.primaryButtonText?.let {
                    Button(
                        text = it.getValue(),
                        onClick = {
                            viewModel.onReactivateClicked()
                            onReactivateClick()
                        }
                    )
                }
                // The delegated state is read inside the click lambda, so the flag passed on
                // reflects the state at the moment of the tap, not at first composition.
                Button(
                    text = stringResource(R.string.no_active_locations_set_up_new_system),
                    onClick = {
                        viewModel.onSetupNewSystemClicked()
                        onSetupNewSystemClick(state.isProjectZeroEnabled)
                    },
                    hierarchy = Button.Hierarchy.Tertiary
                )
            }
        }
    }
}

/**
 * Gets its state from the default koinViewModel() argument, and both callbacks do nothing.
 */
@Preview
@Composable
private fun PreviewNoActiveLocationsScreen() {
    SsTheme {
        NoActiveLocationsScreen(
            onReactivateClick = {},
            onSetupNewSystemClick = {}
        )
    }
}
