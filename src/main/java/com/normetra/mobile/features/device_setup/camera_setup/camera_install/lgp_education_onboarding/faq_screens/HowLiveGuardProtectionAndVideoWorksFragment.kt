/*
 * Shows the how-it-works FAQ as a Compose screen hosted in a fragment, inside the app theme with
 * system-bar padding. Both ways out, the screen's own button and the toolbar close action, record
 * an analytics action and then pop the navigation back stack. They differ only in the label they
 * send: "okay" for the button and "exit" for close.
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
import com.normetra.mobile.analytics.educationScreenFAQVVLGPTogetherScreenAction
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment

/**
 * Displays a Compose screen for the FAQ on How Live Guard Protection And Video Works
 */
class HowLiveGuardProtectionAndVideoWorksFragment : NavComponentBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SsTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(SsTheme.colors.bgPageVar)
                        .systemBarsPadding(),
                    contentAlignment = Alignment.TopStart
                ) {
                    HowLiveGuardProtectionAndVideoWorksScreen(
                        navigateBack = {
                            educationScreenFAQVVLGPTogetherScreenAction("okay")
                            navigateBack()
                        }
                    )
                }
            }
        }
    }

    /**
     * Leaves by popping the back stack, which returns to whichever destination opened this FAQ.
     */
    private fun navigateBack() {
        navController.popBackStack()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Made visible after the superclass prepares the menu, so this setting wins over whatever
        // the base fragment set.
        closeAction.isVisible = true
    }

    /**
     * The toolbar close path mirrors the button path, but tags the event "exit" instead of "okay".
     */
    override fun onCloseClick() {
        educationScreenFAQVVLGPTogetherScreenAction("exit")
        navigateBack()
    }
}
