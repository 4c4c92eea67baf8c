/*
 * Shows the Olympus camera's "is the light flashing white" confirmation screen on top of the
 * shared Samsara confirm-setup-mode fragment. The base class gets the view-model class, template
 * resources and help panel view from the overrides here. A yes answer logs an analytics event and
 * raises the exit signal on the view model. A no answer opens the help panel, whose contact action
 * logs the press and dials onboarding support.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.olympus

import android.view.Menu
import android.view.View

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeFragment
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.samsaraNoFlashingLightHelpPanelView
import com.normetra.mobile.ui_library.dsm.template.TemplateResources
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.UiUtils

class OlympusConfirmSetupModeFragment : SamsaraConfirmSetupModeFragment() {
    /**
     * Ties this screen to the view model that fixes the camera model to Olympus.
     */
    override fun getViewModelClass(): Class<out SamsaraConfirmSetupModeViewModel> =
        OlympusConfirmSetupModeViewModel::class.java

    override fun getViewResources(): TemplateResources =
            TemplateResources.TemplateResourcesBuilder()
                .setLabelText(getText(R.string.olympus_camera_singular))
                .setHeadlineText(getText(R.string.is_the_light_flashing_white))
                .setBodyText(getText(R.string.camera_install_flashing_light_body))
                .setMainIcon(
                    UiUtils.getCompatVectorDrawable(
                        requireContext(),
                        R.drawable.olympus_quick_blink_white_battery_detailed,
                    ),
                )
                .setPrimaryButton(getText(R.string.button_text_yes), SsButtonStyle.PRIMARY) {
                    // The event is logged before the exit signal is set, so it is recorded before
                    // the flow moves on.
                    mViewModel.logAnalytics(
                        AnalyticsEvent.Samsara_Camera_Setup_Confirm_Light_Yes,
                    )
                    mViewModel.setExitSignal(true)
                }.setSecondaryButton(getText(R.string.button_text_no), SsButtonStyle.SECONDARY) {
                    // A no answer leads to troubleshooting help instead of leaving the screen.
                    displayHelpPanel()
                }.build()

    override fun getHelpPanelView(): View? {
            // There are four body strings, given in the same order as the four icon entries below.
            // Only the first step has an icon, a battery charging indicator.
            val bodyText: List<Int> =
                listOf(
                    R.string.olympus_shield_no_flashing_light_body1,
                    R.string.olympus_shield_no_flashing_light_body2,
                    R.string.olympus_shield_no_flashing_light_body3,
                    R.string.olympus_shield_no_flashing_light_body4,
                )
            val listIconRes: List<Int?> =
                listOf(
                    R.drawable.il_battery_charging_indicators_rect,
                    null,
                    null,
                    null,
                )
            // The contact action logs the press first and then starts a call to the onboarding
            // support number. Closing the panel runs the inherited hideHelpPanel.
            return samsaraNoFlashingLightHelpPanelView(
                requireContext(),
                bodyText,
                listIconRes,
                clickContactUsAction = {
                    logContactUsPressed()
                    Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT)
                },
                hideHelpPanel = { hideHelpPanel() },
            )
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // This is set after super has prepared the menu, so it is the final visibility value for
        // this pass and the close action stays shown.
        closeAction.isVisible = true
    }
}
