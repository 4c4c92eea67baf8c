/*
 * Shows a base station setup page asking the user to finish keypad Wi-Fi and master PIN setup,
 * with the body text drawn in red. Confirming advances as a PRIMARY action. Declining Wi-Fi opens
 * a bottom-anchored explanation dialog. From that dialog the user can either dismiss back to this
 * page or continue as a SECONDARY action. The view model is taken from the activity scope in
 * onCreateView, before any later use.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

public class NoBaseStationInternetFragment extends BaseStationSetupBaseFragment {
    private FragmentPageTemplateLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);

        // Use the view model shared through the hosting activity.
        mBaseStationSetupViewModel = new ViewModelProvider(requireActivity()).get(BaseStationSetupViewModel.class);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());

        Analytics.logEvent(AnalyticsEvent.BS_Setup_No_Internet_Viewed);
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }

    private void initView() {
        binding.pageTemplate.initLabelView(R.string.base_station_setup);
        binding.pageTemplate.initHeadlineView(R.string.follow_instruction_keypad_wifi_master_pin_setup);
        binding.pageTemplate.initBodyView(R.string.no_action_on_keypad_desc, SsTextStyle.TITLE_TWO);
        // The color is set after initBodyView, so it applies on top of the TITLE_TWO text style.
        binding.pageTemplate.getBodyView().setTextColor(ContextCompat.getColor(requireContext(),
                com.normetra.mobile.compose_ui.R.color.ss_red_base));
        binding.pageTemplate.initMainIcon(R.drawable.il_keypad_wifi_connect);
        binding.pageTemplate.initPrimaryActionButton(R.string.ive_done_that);
        binding.pageTemplate.initSecondaryActionButton(R.string.i_dont_want_wifi_connection, SsButtonStyle.TERTIARY);
        binding.pageTemplate.setActionButtonClickListeners(
                view -> navigateToNextFragment(ActionType.PRIMARY),
                view -> {
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_WiFi_Dialog_Displayed);
                    displayWiFiExplanationDialog();
                });
    }

    private void displayWiFiExplanationDialog() {
        // Inflated with a null root, so layout parameters on the layout's root element are not
        // applied; setView on the dialog supplies the container instead.
        PageTemplateLayout dialogView = (PageTemplateLayout) getLayoutInflater().inflate(R.layout.why_connect_to_wifi_dialog, null);
        dialogView.initSecondaryActionButton(R.string.i_dont_have_wifi, SsButtonStyle.TERTIARY);

        // The dialog is created before the listeners are set, because both lambdas capture it in
        // order to dismiss it.
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setView(dialogView)
                .create();

        dialogView.setActionButtonClickListeners(
                view -> {
                    // The primary dialog button only logs and closes the dialog, leaving the user
                    // on this page.
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_WiFi_Dialog_Dismiss);
                    dialog.dismiss();
                },
                view -> {
                    // Dismissing before navigating keeps the dialog from remaining on screen over
                    // the next destination.
                    dialog.dismiss();
                    navigateToNextFragment(ActionType.SECONDARY);
                });

        DialogUtils.showBottomAnchoredDialog(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding keeps the fragment from referencing views that have been
        // destroyed.
        binding = null;
    }
}
