/*
 * Shows the welcome-to-beta page. Its single primary button logs a click and navigates on to beta
 * onboarding. The close menu action is made visible and the back press is consumed, so back cannot
 * leave this screen.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.watchtower_beta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import com.normetra.mobile.R
import com.normetra.mobile.analytics.logWatchtowerBetaWelcomeScreenPrimaryClicked
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout

class WatchTowerScoutWelcomeToBetaFragment : NavComponentBaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PageTemplateLayout(requireContext()).apply {
            initHeadlineView(getString(R.string.watchtower_scout_welcome_to_beta_headline))
            initBodyView(getString(R.string.watchtower_scout_welcome_to_beta_body))
            initPrimaryActionButton(getString(R.string.watchtower_scout_welcome_to_beta_primary))
            initMainIcon(R.drawable.il_image_scout_whatsinthebox)
            fitsSystemWindows = true
            // The first lambda is the primary button's handler; null is passed for the second
            // because this page sets up no secondary button.
            setActionButtonClickListeners({
                logWatchtowerBetaWelcomeScreenPrimaryClicked()
                navController.navigate(R.id.action_watchTowerScoutWelcomeToBetaScreen_to_watchTowerScoutBetaOnBoardingFragment, null)
            }, null)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Show the close button
        closeAction.isVisible = true
    }

    override fun onBackPressClick(): Boolean {
        // Consume back press so it has no effect
        return true
    }
}
