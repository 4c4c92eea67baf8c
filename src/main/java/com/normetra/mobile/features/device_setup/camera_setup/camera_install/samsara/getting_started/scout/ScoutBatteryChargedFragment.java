/*
 * Scout variant of the battery-charged screen. It names the scout view model and builds template
 * content with a primary "fully charged" button and a secondary "go wired" button. Both buttons
 * log an analytics event tagged scout and then call onNavigateOutOfModule on the activity-shared
 * view model. That sets the DONE exit signal, so whatever listens for the module exit sees the
 * same result from either button. Only the logged event differs.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.scout;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraBatteryChargedFragment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraGettingStartedViewModel;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public class ScoutBatteryChargedFragment extends SamsaraBatteryChargedFragment {

    @Override
    protected Class<? extends SamsaraGettingStartedViewModel> getViewModelClass() {
        return ScoutGettingStartedViewModel.class;
    }

    @Override
    protected TemplateResources getViewResources() {
        // Called from the base onCreateView after mViewModel is set. The lambdas reach mViewModel
        // through this fragment at click time.
        return new TemplateResources.TemplateResourcesBuilder<>()
                .setLabelText(getText(R.string.scout_camera_singular))
                .setHeadlineText(getText(R.string.scout_battery_charged_headline))
                .setBodyText(getText(R.string.scout_battery_charged_body))
                .setMainIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.il_scout_charging_back))
                .setPrimaryButton(getText(R.string.its_fully_charged), SsButtonStyle.PRIMARY, view -> onFullyChargedClicked())
                .setSecondaryButton(getText(R.string.scout_battery_charged_go_wired), SsButtonStyle.TERTIARY, view -> onContinueWiredClicked())
                .build();
    }

    /**
     * The event is logged before the exit signal is set, so the log is written even if the exit
     * handler leaves this screen at once.
     */
    private void onFullyChargedClicked() {
        Analytics.logEvent(
                AnalyticsEvent.Camera_Setup_Battery_Charged_Viewed,
                "type",
                "scout"
        );
        // Module navigation handled by interface callback, which listens for flow completion
        mViewModel.onNavigateOutOfModule();
    }

    /**
     * This button also ends with DONE rather than EXIT; the analytics event is what records that
     * the wired path was chosen.
     */
    private void onContinueWiredClicked() {
        Analytics.logEvent(
                AnalyticsEvent.Camera_Setup_Wired,
                "type",
                "scout"
        );
        // Module navigation handled by interface callback, which listens for flow completion
        mViewModel.onNavigateOutOfModule();
    }

}
