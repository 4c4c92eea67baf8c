/*
 * Supplies the Sentry battery doorbell content for the shared confirm-setup-mode screen. The base
 * SamsaraConfirmSetupModeFragment asks this subclass for its view model class, its page texts,
 * icon and buttons, and its help panel view. "Yes" sets the view model's exit signal to true. "No"
 * opens the help panel, whose single button logs the contact-us press and dials onboarding
 * support.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.sentry;

import android.view.Menu;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeFragment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeViewModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class SentryConfirmSetupModeFragment
    extends SamsaraConfirmSetupModeFragment {
  /**
   * Returns the Sentry view model type, whose getCameraModel reports SENTRY_BATTERY_DOORBELL.
   */
  @Override
  protected Class<? extends SamsaraConfirmSetupModeViewModel> getViewModelClass() {
    return SentryConfirmSetupModeViewModel.class;
  }

  @Override
  protected TemplateResources getViewResources() {
    // Both button lambdas read mViewModel or open the panel only when tapped, not when these
    // resources are built.
    return new TemplateResources.TemplateResourcesBuilder<>()
        .setLabelText(getText(R.string.battery_doorbell_singular))
        .setHeadlineText(getText(R.string.is_the_light_flashing_white))
        .setBodyText(getText(R.string.sentry_install_flashing_white_light_body))
        .setMainIcon(
            UiUtils.getCompatVectorDrawable(
                requireContext(), R.drawable.ic_battery_doorbell_detailed_quick_blink_white))
        .setPrimaryButton(
            getText(R.string.button_text_yes),
            SsButtonStyle.PRIMARY,
            view -> mViewModel.setExitSignal(true))
        .setSecondaryButton(
            getText(R.string.button_text_no), SsButtonStyle.SECONDARY, view -> displayHelpPanel())
        .build();
  }

  @Override
  protected View getHelpPanelView() {
    // The help panel has a headline and one tertiary button. The second listener argument is null,
    // so only the primary button gets a click handler.
    PageTemplateLayout dialogView = new PageTemplateLayout(requireContext());
    dialogView.initHeadlineView(R.string.no_flashing_light);
    dialogView.initPrimaryActionButton(R.string.still_having_trouble, SsButtonStyle.TERTIARY);
    dialogView.setActionButtonClickListeners(view -> onStillHavingTroubleClicked(), null);

    // The view is inflated with attachToRoot false, so the layout supplies its params, and it is
    // then added explicitly to the top section.
    View topContentView =
        getLayoutInflater()
            .inflate(R.layout.sentry_no_flashing_light_dialog_content, dialogView, false);
    dialogView.addViewToTopSection(topContentView);

    return dialogView;
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    closeAction.setVisible(true);
  }

  private void onStillHavingTroubleClicked() {
    // The press is logged through the base class first, and then onboarding support is dialed from
    // the host activity.
    logContactUsPressed();
    Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
  }
}
