/*
 * Supplies the Sentry battery doorbell content for the shared battery-charged step. The base
 * fragment gets its view model class and page resources from here. The primary button tells the
 * view model to leave the module, and the tertiary button calls onComeBackLater.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.sentry;

import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraBatteryChargedFragment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraGettingStartedViewModel;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public class SentryBatteryChargedFragment
    extends SamsaraBatteryChargedFragment {
  /**
   * SentryGettingStartedViewModel differs from its parent only in reporting
   * SENTRY_BATTERY_DOORBELL as the camera model.
   */
  @Override
  protected Class<? extends SamsaraGettingStartedViewModel> getViewModelClass() {
    return SentryGettingStartedViewModel.class;
  }

  @Override
  protected TemplateResources getViewResources() {
    // Both button actions go to mViewModel when tapped, so this fragment does no navigation
    // itself.
    return new TemplateResources.TemplateResourcesBuilder<>()
        .setLabelText(getText(R.string.battery_doorbell_singular))
        .setHeadlineText(getText(R.string.camera_install_doorbell_battery_charged_headline))
        .setBodyText(getText(R.string.camera_install_battery_charged_body))
        .setMainIcon(
            UiUtils.getCompatVectorDrawable(
                requireContext(), R.drawable.il_battery_fully_charged))
        .setPrimaryButton(
            getText(R.string.its_fully_charged),
            SsButtonStyle.PRIMARY,
            view -> mViewModel.onNavigateOutOfModule())
        .setSecondaryButton(
            getText(R.string.come_back_later),
            SsButtonStyle.TERTIARY,
            view -> mViewModel.onComeBackLater())
        .build();
  }
}
