/*
 * Hosts the lock calibration Compose screen inside a navigation fragment and hands it an
 * activity-result launcher. The result of that launcher decides whether to navigate to the PIN pad
 * fragment or cancel and finish the host activity. A menu provider, tied to the view lifecycle,
 * only makes closeAction visible.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.lock

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment

class LockInstallCalibrateFragment : NavComponentBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
        // outlive the fragment's view across back-stack changes.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                // The launcher is registered in a property initializer during construction, which
                // registerForActivityResult requires before the fragment starts, so it is ready
                // here.
                LockInstallCalibrateScreen(lockCalibrationLauncher = lockCalibrationLauncher)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing viewLifecycleOwner removes the provider when the view is destroyed, so returning
        // from the back stack does not stack duplicates.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                closeAction.isVisible = true
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false leaves every item, including the close action, to other
                // handlers.
                return false
            }

        }, viewLifecycleOwner)
    }

    // A successful calibration moves on to the PIN pad step; anything else cancels the setup flow.
    private val lockCalibrationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> navController.navigate(R.id.action_lockInstallCalibrateFragment_to_lockTryPinPadFragment)
            else -> {
                // Cancels the whole activity result before finishing, so the activity's caller
                // sees RESULT_CANCELED.
                requireActivity().setResult(Activity.RESULT_CANCELED)
                requireActivity().finish()
            }
        }
    }
}
