/*
 * Final screen for an SS2 base station. The primary button launches web activation for the
 * selected sid and serial, and the secondary button carries a contact link that calls onboarding
 * support. When activation returns OK, the screen signals the activity-scoped NavigationViewModel
 * with its own destination id. When activation is cancelled, the setup activity is finished. Back
 * is ignored.
 */
package com.normetra.mobile.features.base_station_setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavigationViewModel;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.HelpUtilKt;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class FinishSS2SetupFragment extends BaseStationSetupBaseFragment {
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
        // Logged each time onViewCreated runs, including recreations of the view.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_SS2_Setup_Viewed);
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        binding.pageTemplate.initLabelView(R.string.base_station_setup);
        binding.pageTemplate.initHeadlineView(R.string.ss2_finish_setup_headline);
        binding.pageTemplate.initBodyView(R.string.ss2_finish_setup_body);
        binding.pageTemplate.initMainIcon(R.drawable.il_base_station_ss2_full_white);
        binding.pageTemplate.initPrimaryActionButton(R.string.button_text_next);
        // Empty placeholder text; the real content is set just below as a contact link.
        binding.pageTemplate.initSecondaryActionButton("", SsButtonStyle.TERTIARY);

        MaterialButton contactSupport = binding.pageTemplate.getActionButtons().getSecondaryButton();
        // The click is handled by the link built from this text, which calls callCustomerSupport,
        // so the button itself needs no listener (null is passed below).
        contactSupport.setText(HelpUtilKt.buildContactTextLink(requireContext(), contactSupport, v -> callCustomerSupport()));

        // Only the primary button gets a listener; the secondary listener is null.
        binding.pageTemplate.setActionButtonClickListeners((view) -> launchWebAppActivation(), null);
    }

    private void launchWebAppActivation() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, getAnalyticsBundle());
        String sid = mBaseStationSetupViewModel.getSelectedSid();
        String serial = mBaseStationSetupViewModel.getSelectedSerial();
        Intent webActivation = WebActivationActivity.createWithSidAndSerial(requireActivity(), sid, serial, "ManualBaseStationSetup");
        // Started from the fragment, so the result for 1023 comes back to this fragment's
        // onActivityResult.
        startActivityForResult(webActivation, 1023);
    }

    private void callCustomerSupport() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Call_Us_Clicked, getAnalyticsBundle());
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1023 is handled; other codes and any other result codes fall through
        // with no action.
        if (requestCode == 1023) {
            if (resultCode == Activity.RESULT_OK) {
                // Activity scope yields the NavigationViewModel instance shared with the host
                // activity and its other fragments, not a fragment-private one.
                ViewModelProvider provider = new ViewModelProvider(requireActivity());
                NavigationViewModel navigationViewModel = provider.get(NavigationViewModel.class);
                // Signals with this screen's destination id and no payload.
                navigationViewModel.signal(R.id.finishSS2SetupFragment, null);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelled web activation ends the setup activity.
                requireActivity().finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the destroyed view tree is not held by the fragment.
        binding = null;
    }

    @Override
    protected boolean onBackPressClick() {
        // Back is disabled on this screen
        return true;
    }
}
