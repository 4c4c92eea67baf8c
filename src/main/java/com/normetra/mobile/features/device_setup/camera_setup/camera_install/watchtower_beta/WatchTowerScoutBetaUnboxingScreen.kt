/*
 * Shows the unboxing page, built from PageTemplateLayout with a label, headline, icon and primary
 * button. The primary button navigates to the getting-started module. Back presses are answered
 * with true, and the close action is made visible.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.watchtower_beta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout

class WatchTowerScoutBetaUnboxingScreen : NavComponentBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PageTemplateLayout(requireContext()).apply {
            initLabelView(R.string.scout_camera_singular)
            initHeadlineView(R.string.scout_watchtower_beta_unboxing_headline)
            initPrimaryActionButton(R.string.scout_watchtower_beta_unboxing_primary)
            initMainIcon(R.drawable.il_image_scout_whatsinthebox)
            // Lets the layout apply padding for the system bars' insets.
            fitsSystemWindows = true
            // Because of the safe calls, no listener is attached when actionButtons or
            // primaryButton is null, and the button then does nothing.
            actionButtons?.primaryButton?.setOnClickListener {
                navController.navigate(R.id.action_to_scoutGettingStartedModule, null)
            }
        }
    }

    /**
     * Returns true for every back press and does nothing else here.
     */
    override fun onBackPressClick(): Boolean = true

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }
}
