/*
 * Hosts the Compose screen shown when the BLE connection to a base station fails during setup. It
 * reads the failing serial from the shared setup view model. Both buttons go through
 * navigateToNextFragment, with retry tagged PRIMARY and re-entering the serial tagged SECONDARY.
 */
package com.normetra.mobile.features.base_station_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.ui.UiUtils

class BLEConnectionFailureFragment : BaseStationSetupBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SsTheme {
                BLEConnectionFailureScreen(
                    serial = mBaseStationSetupViewModel.bleFailureSerial,
                    onPrimaryButtonClick = { navigateToNextFragment(ActionType.PRIMARY) },
                    onSecondaryButtonClick = { navigateToNextFragment(ActionType.SECONDARY) }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The soft keyboard is hidden as soon as the view exists.
        UiUtils.hideKeyboard(requireContext())
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The close action in the menu is made visible on this screen.
        closeAction.isVisible = true
    }

    /**
     * Every back press returns true, whatever the current state.
     */
    override fun onBackPressClick() = true
}
