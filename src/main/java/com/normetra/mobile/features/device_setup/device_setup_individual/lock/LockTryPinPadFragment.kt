/*
 * Shows a Compose screen that asks the user to try the pin pad, hosted inside a fragment. The
 * fragment's view is a ComposeView that renders LockTryPinPadScreen in the app theme. The screen's
 * finish action navigates to the add-device success destination, and its contact action calls
 * customer support. A menu provider, tied to the view's lifecycle, makes the inherited close
 * action visible.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.lock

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
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.utils.Utility

class LockTryPinPadFragment : NavComponentBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // This strategy ties the composition to the fragment's view rather than to the fragment,
        // so the composition is released whenever the view is destroyed, for example when the
        // fragment goes onto the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                LockTryPinPadScreen(
                    onFinishSetup = {
                        navController.navigate(R.id.action_lockTryPinPadFragment_to_addDeviceSuccessFragment)
                    },
                    onContact = {
                        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT)
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing viewLifecycleOwner removes the provider when the view is destroyed, so
        // recreating the view does not add a second provider.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                // This runs on every menu prepare, so the close action stays visible while this
                // screen is shown.
                closeAction.isVisible = true
            }

            // No items are inflated and no selection is consumed, so menu clicks fall through to
            // other handlers.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit
            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }, viewLifecycleOwner)
    }
}
