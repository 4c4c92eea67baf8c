/*
 * Shows the beta onboarding page built by WatchTowerScoutBetaOnBoardingScreen and keeps the close
 * action visible. The action-bar title is hidden while the fragment is resumed and shown again
 * once it stops.
 */
package com.normetra.mobile.features.beta_hub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.WatchTowerScoutBetaOnBoardingScreen

class BetaHubOnBoardingFragment : NavComponentBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = WatchTowerScoutBetaOnBoardingScreen(requireContext()).getPageTemplate()

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * The title is restored in onStop rather than onPause, so it stays hidden while the fragment
     * is paused but still on screen.
     */
    override fun onStop() {
        super.onStop()
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // closeAction belongs to NavComponentBaseFragment; it is set here because the menu is
        // prepared again each time it is invalidated.
        closeAction.setVisible(true)
    }
}
