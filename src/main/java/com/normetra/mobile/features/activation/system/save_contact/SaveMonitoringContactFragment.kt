/*
 * Hosts a Compose screen inside this fragment's view, wrapping it in the app theme and a Scaffold
 * whose snackbar host shares one state object with the screen. The screen's continue callback
 * moves to the next setup fragment with ActionType.PRIMARY. When the options menu is prepared, the
 * close action is shown. Back presses get true from onBackPressClick with no further work.
 */
package com.normetra.mobile.features.activation.system.save_contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.base_station_setup.ActionType
import com.normetra.mobile.features.base_station_setup.BaseStationSetupBaseFragment

/**
 * [BaseStationSetupBaseFragment] displayed when prompting the user to save the monitoring service contact into their phone's address book
 */
class SaveMonitoringContactFragment : BaseStationSetupBaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Disposal is tied to the view tree's lifecycle owner, so the composition is released
            // when that lifecycle is destroyed rather than when the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // remember keeps one SnackbarHostState across recompositions. The screen
                    // receives the same instance the Scaffold's host reads, so snackbars the
                    // screen shows appear in this host.
                    val snackbarHostState = remember { SnackbarHostState() }
                    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState, snackbar = { Snackbar(it) }) }) {
                        // The Column applies the Scaffold's content padding, so content stays
                        // clear of areas the Scaffold reserves.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(it),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            SaveMonitoringContactScreen(
                                snackBarHostState = snackbarHostState,
                                onContinue = {
                                    navigateToNextFragment(ActionType.PRIMARY)
                                }
                            )
                        }
                    }
                }
            }
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // This runs after the super call, so it overrides whatever visibility the base preparation
        // gave closeAction.
        closeAction.isVisible = true
    }

    override fun onBackPressClick(): Boolean {
        return true
    }
}
