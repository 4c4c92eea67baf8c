/*
 * Hosts the protection FAQ screen in a fragment by returning a ComposeView, themed and framed in a
 * full-size Box with a page background and padding clear of the system bars. The user can leave by
 * the screen's button or the toolbar close action. Each exit logs its own analytics action, "okay"
 * or "exit", and then pops one entry off the navigation back stack.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.faq_screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.normetra.mobile.analytics.educationScreenFAQLGPAlarmScreenAction
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment

class HowLiveGuardProtectionWorksFragment : NavComponentBaseFragment() {

    /**
     * Builds the view in code as a ComposeView instead of inflating a layout, so inflater and
     * container go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            SsTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(SsTheme.colors.bgPageVar)
                        .systemBarsPadding(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The screen's button ends up here, and the analytics call runs before
                    // popBackStack so the action is logged first.
                    HowLiveGuardProtectionWorksScreen(
                        navigateBack = {
                            educationScreenFAQLGPAlarmScreenAction("okay")
                            navigateBack()
                        }
                    )
                }
            }
        }
    }

    private fun navigateBack() {
        navController.popBackStack()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs each time the menu is prepared, and the close action's click goes to onCloseClick
        // below.
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        educationScreenFAQLGPAlarmScreenAction("exit")
        navigateBack()
    }
}
