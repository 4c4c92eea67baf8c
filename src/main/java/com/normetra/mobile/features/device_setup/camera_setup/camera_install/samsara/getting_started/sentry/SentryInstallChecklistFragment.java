/*
 * Shows the Sentry install checklist page from a view-binding layout and, on demand, a
 * bottom-panel help dialog. The page's primary button navigates to the battery-charged step. Its
 * secondary button builds and shows the help panel each time it is tapped. The panel's text
 * carries a linked "call us" span that dials onboarding support. No view model is used here.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.sentry;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSentryInstallChecklistBinding;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

public class SentryInstallChecklistFragment
    extends NavComponentBaseFragment {
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The binding is kept only as a local, because nothing outside onCreateView reads it; its root
    // view carries the action buttons.
    FragmentSentryInstallChecklistBinding binding = FragmentSentryInstallChecklistBinding
        .inflate(inflater, container, false);

    // The first listener is for the primary button and the second is for the secondary button.
    binding.getRoot().setActionButtonClickListeners(
        view -> navController.navigate(R.id.action_sentryInstallChecklistFragment_to_sentryBatteryChargedFragment),
        view -> showHelpPanel());
    return binding.getRoot();
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    closeAction.setVisible(true);
  }

  /**
   * A new panel and layout are built on every call, so each tap creates its own dialog instead of
   * reusing one.
   */
  private void showHelpPanel() {
    Context context = requireContext();
    BottomPanelContentView panelContent = new BottomPanelContentView(context);
    PageTemplateLayout dialogView = new PageTemplateLayout(context);
    dialogView.initHeadlineView(R.string.sentry_charge_install_dialog_headline);
    dialogView.initBodyView(R.string.sentry_charge_install_dialog_body);

    // The text view is created against the bottom section, and the LinearLayout params set below
    // replace any params it had.
    TextView callSsView = ComponentUtility.getNewTextView(requireContext(), dialogView.getBottomSection(), SsTextStyle.TITLE_TWO);
    callSsView.setGravity(Gravity.CENTER);
    // The builder turns the call_us part of the need_help_call_us string into a tappable link
    // wired to callCustomerSupport.
    callSsView.setText(
        new SpannableStringBuilder(requireContext(), R.string.need_help_call_us)
            .addLinkedText(callSsView, R.string.call_us, v -> callCustomerSupport())
            .build()
    );
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Margins come from dimension resources, so getDimensionPixelSize converts them to pixels for
    // the current screen density.
    params.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_15);
    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.padding_20);
    callSsView.setLayoutParams(params);
    dialogView.addViewToBottomSection(callSsView);
    // The layout is wrapped in a BottomPanelContentView, which DialogUtils turns into the
    // bottom-panel dialog that is shown.
    panelContent.addView(dialogView);
    DialogUtils.createBottomPanelDialog(context, panelContent).show();
  }

  private void callCustomerSupport() {
    Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
  }
}
