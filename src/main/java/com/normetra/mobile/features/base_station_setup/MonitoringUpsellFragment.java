/*
 * Shows a monitoring upsell step of base station setup, and its primary button starts a web
 * activation flow for the station selected in the shared setup view model. The activity is started
 * with request code 1023, and onActivityResult reacts only to that code. RESULT_OK moves to the
 * setup-finished milestone, and RESULT_CANCELED closes the hosting activity. The template has no
 * secondary button.
 */
package com.normetra.mobile.features.base_station_setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.databinding.ManualMonitoringUpsellViewBinding;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.utils.ui.UiUtils;

public class MonitoringUpsellFragment extends BaseStationSetupBaseFragment {

    private ManualMonitoringUpsellViewBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ManualMonitoringUpsellViewBinding.inflate(inflater, container, false);
        // Logged in onCreateView, so the event fires each time the view is rebuilt, including a
        // return from the back stack, and not once per fragment.
        Analytics.logEvent(AnalyticsEvent.Activation_Intro_Advanced_Security);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        updateView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code has to match the one passed to startActivityForResult in
        // launchActivationFlow, or the result is ignored.
        if (requestCode == 1023) {
            if (resultCode == Activity.RESULT_OK) {
                navController.navigate(R.id.action_monitoringUpsellFragment_to_setupFinishedMilestoneFragment);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                requireActivity().finish();
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void updateView() {
        // Passing null for the secondary listener leaves only the primary action wired.
        binding.pageTemplate.setActionButtonClickListeners(
            view -> launchActivationFlow(),
            null
        );
    }

    private void launchActivationFlow() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, getAnalyticsBundle());
        // The sid and serial are read from the shared view model at click time, so earlier setup
        // steps must already have chosen them.
        final Intent intent = WebActivationActivity.createWithSidAndSerial(
            requireActivity(),
            mBaseStationSetupViewModel.getSelectedSid(),
            mBaseStationSetupViewModel.getSelectedSerial(),
            "ManualBaseStationSetup"
        );
        // Started from the fragment, not the activity, so the result is routed back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 1023);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding once the view is destroyed; nothing may use binding until
        // onCreateView runs again.
        binding = null;
    }
}
