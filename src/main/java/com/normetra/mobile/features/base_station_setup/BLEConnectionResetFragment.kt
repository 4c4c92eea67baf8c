/*
 * Shows a full-screen Compose screen in the base station setup flow. Its primary button moves on
 * to the next step, and its support action starts a call to customer support. When the view
 * appears, the fragment hides the soft keyboard and shows the close action in the options menu. It
 * returns true for back presses.
 */
package com.normetra.mobile.features.base_station_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.UiUtils

class BLEConnectionResetFragment : BaseStationSetupBaseFragment() {

    /**
     * The UI is built as a ComposeView instead of an inflated layout; requireContext throws if the
     * fragment is not attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return requireContext().let { context ->
            ComposeView(context).apply {
                setContent {
                    SsTheme {
                        BLEConnectionResetScreen(
                            modifier = Modifier.fillMaxSize(),
                            onPrimaryButtonClick = {
                                navigateToNextFragment(ActionType.PRIMARY)
                            },
                            onContactSupport = {
                                Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT)
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext().let { context -> UiUtils.hideKeyboard(context) }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // closeAction is inherited from the base fragment and is made visible on every menu
        // preparation.
        closeAction.isVisible = true
    }

    /**
     * Returns true for every back press without doing anything else here.
     */
    override fun onBackPressClick() = true
}
