/*
 * Tells the user to finish setup with the keypad. OK logs the primary action and opens the
 * dashboard. The secondary button carries a contact link that logs the tap and calls onboarding
 * support, and the close action is shown in the menu.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.HelpUtilKt;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class FinishWithKeypadFragment extends BaseStationSetupBaseFragment {
    private FragmentPageTemplateLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        binding.pageTemplate.initHeadlineView(R.string.finish_setup_using_your_keypad);
        binding.pageTemplate.initBodyView(R.string.finish_setup_using_your_keypad_body);
        binding.pageTemplate.initMainIcon(R.drawable.ic_keypad_white);

        binding.pageTemplate.initPrimaryActionButton(R.string.ok);
        // Empty placeholder; the text is replaced below by a contact link.
        binding.pageTemplate.initSecondaryActionButton("", SsButtonStyle.TERTIARY);

        MaterialButton contactSupport = binding.pageTemplate.getActionButtons().getSecondaryButton();
        // The link's own click handler calls callCustomerSupport, so the secondary button gets a
        // null listener below.
        contactSupport.setText(HelpUtilKt.buildContactTextLink(requireContext(), contactSupport, v -> callCustomerSupport()));

        // The primary button listener opens the dashboard; the secondary listener is null.
        binding.pageTemplate.setActionButtonClickListeners((view) -> returnToDashboard(), null);
    }

    private void returnToDashboard() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, getAnalyticsBundle());
        // Starts the dashboard without finishing the host activity from here.
        startActivity(DashboardActivity.createNew(requireContext()));
    }

    private void callCustomerSupport() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Call_Us_Clicked, getAnalyticsBundle());
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the view hierarchy can be collected after the view is destroyed.
        binding = null;
    }
}
