/*
 * Fills the confirm-setup-mode step for the Shield camera with the same Yes and No behavior as the
 * Scout variant, but with Shield text and a battery-light icon. Its help panel comes from the
 * shared samsaraNoFlashingLightHelpPanelView, given four body strings, four icon entries and two
 * callbacks. One callback logs the contact tap and dials onboarding support. The other hides the
 * base class's dialog.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.shield;

import android.view.Menu;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeFragment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeViewModel;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraNoFlashingLightHelpPanelKt;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Arrays;
import java.util.List;

public class ShieldConfirmSetupModeFragment extends SamsaraConfirmSetupModeFragment {

    @Override
    protected Class<? extends SamsaraConfirmSetupModeViewModel> getViewModelClass() {
        // The base class's mViewModel will be an instance of this class.
        return ShieldConfirmSetupModeViewModel.class;
    }

    @Override
    protected TemplateResources getViewResources() {
        return new TemplateResources.TemplateResourcesBuilder<>()
                .setLabelText(getText(R.string.shield_camera_singular))
                .setHeadlineText(getText(R.string.is_the_light_flashing_white))
                .setBodyText(getText(R.string.camera_install_flashing_light_body))
                .setMainIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.shield_quick_blink_white_battery_detailed))
                .setPrimaryButton(getText(R.string.button_text_yes), SsButtonStyle.PRIMARY, btn -> {
                    // Records the Yes answer, then raises the exit signal.
                    mViewModel.logAnalytics(AnalyticsEvent.Samsara_Camera_Setup_Confirm_Light_Yes);
                    mViewModel.setExitSignal(true);
                })
                .setSecondaryButton(getText(R.string.button_text_no), SsButtonStyle.SECONDARY, btn -> displayHelpPanel())
                .build();
    }


    /**
     * Logs the contact tap before dialing onboarding support.
     */
    private void contactUsOnClickAction() {
        logContactUsPressed();
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    @Override
    protected View getHelpPanelView() {
        // Four body strings go in the same order as the four icon entries below.
        final List<Integer> bodyItems = Arrays.asList(
                R.string.olympus_shield_no_flashing_light_body1,
                R.string.olympus_shield_no_flashing_light_body2,
                R.string.olympus_shield_no_flashing_light_body3,
                R.string.olympus_shield_no_flashing_light_body4
        );
        // Only the first entry has an image; the null entries give the other three items no icon.
        final List<Integer> iconItems = Arrays.asList(
                R.drawable.il_battery_charging_indicators_rect,
                null,
                null,
                null
        );

        // Each callback returns null because, from Java, the Kotlin function types expect a Unit
        // result and null stands in for it.
        return SamsaraNoFlashingLightHelpPanelKt.samsaraNoFlashingLightHelpPanelView(
                requireContext(),
                bodyItems,
                iconItems,
                () -> {
                    contactUsOnClickAction();
                    return null;
                },
                () -> {
                    // Hides the base dialog without dismissing it, so the base class can still
                    // dismiss it later.
                    hideHelpPanel();
                    return null;
                }
        );
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Keeps the close action visible, as the base onPrepareOptionsMenu does.
        closeAction.setVisible(true);
    }
}
