/*
 * Shows a Compose screen after a Bluetooth connection retry has failed, and routes the screen's
 * callbacks into the setup flow. The primary and secondary buttons both go to
 * navigateToNextFragment with their action type. A successful pre-activation check passes its flag
 * to the shared setup view model.
 */
package com.normetra.mobile.features.base_station_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.ui.UiUtils

class BLEConnectionRetryFailureFragment: BaseStationSetupBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, so the UI does
        // not outlive the view while the fragment sits on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                // Reads the failed serial from the shared setup view model on each composition of
                // this block, rather than taking it from fragment arguments.
                val bleFailureSerial = mBaseStationSetupViewModel.bleFailureSerial
                BLEConnectionRetryFailureScreen(
                    baseStationSerial = bleFailureSerial,
                    onPrimaryClicked = {
                        navigateToNextFragment(ActionType.PRIMARY)
                    },
                    onSecondaryClicked = {
                        navigateToNextFragment(ActionType.SECONDARY)
                    },
                    onPreActivationCheckSuccess = {
                        mBaseStationSetupViewModel.setHasPendingPreactivation(it)
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.hideKeyboard(requireContext())
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Shows the base class's close action on this screen after the default menu preparation
        // has run.
        closeAction.isVisible = true
    }

    override fun onBackPressClick(): Boolean {
        return true
    }
}
