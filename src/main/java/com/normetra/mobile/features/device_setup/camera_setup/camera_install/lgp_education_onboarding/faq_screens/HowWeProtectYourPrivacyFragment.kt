/*
 * Hosts the privacy FAQ screen inside a Fragment so it can sit in the Navigation back stack.
 * onCreateView returns a ComposeView themed with SsTheme and drawn in a full-size box with the
 * page background and system bar padding. Both exits, the in-screen back action and the toolbar
 * close action, log an analytics event and then pop the back stack. The two exits differ only in
 * the label sent: okay or exit.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.faq_screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import com.normetra.mobile.analytics.educationScreenFAQPrivacyScreenAction
import com.normetra.mobile.core.NavComponentBaseFragment

class HowWeProtectYourPrivacyFragment : NavComponentBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is built on each onCreateView call. requireContext throws if the
        // fragment is not attached at that moment.
        return ComposeView(requireContext()).apply {
            setContent {
                SsTheme {
                    // The background is applied before systemBarsPadding, so it paints the whole
                    // area, including under the system bars, while the content itself stays inset
                    // from them.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(SsTheme.colors.bgPageVar)
                            .systemBarsPadding(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        HowWeProtectYourPrivacyScreen(
                            navigateBack = {
                                educationScreenFAQPrivacyScreenAction("okay")
                                navigateBack()
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Pops the current entry off navController, returning to the previous destination. Both exit
     * paths share this.
     */
    private fun navigateBack() {
        navController.popBackStack()
    }

    /**
     * Runs the base class's menu preparation first, then sets closeAction visible each time the
     * menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    /**
     * Logs the exit label before popping, so the event is recorded while this fragment is still
     * the current destination.
     */
    override fun onCloseClick() {
        educationScreenFAQPrivacyScreenAction("exit")
        navigateBack()
    }
}
