/*
 * Shows the master PIN milestone of base station setup. Once the view exists it hides the
 * keyboard, wires the template's buttons and logs the Setup_Milestone_Master_PIN event. The
 * primary button launches DeviceInstallActivity. The secondary button logs an analytics event and
 * asks the user to confirm leaving setup. Back presses return true, and the close action is made
 * visible whenever the menu is prepared.
 */
package com.normetra.mobile.features.base_station_setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ManualPinUnlockMilestoneViewBinding;
import com.normetra.mobile.views.device_settings_screens.device_install.DeviceInstallActivity;
import com.normetra.mobile.utils.ui.UiUtils;

public class PinUnlockMilestoneFragment extends BaseStationSetupBaseFragment {

    private ManualPinUnlockMilestoneViewBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ManualPinUnlockMilestoneViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
        Analytics.logEvent(AnalyticsEvent.Setup_Milestone_Master_PIN);
    }

    /**
     * Returns true on every back press; no state is checked.
     */
    @Override
    protected boolean onBackPressClick() {
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        binding.pageTemplate.setActionButtonClickListeners(
            view -> {
                // The cast requires the hosting activity to be an SSSimpleBaseActivity, or a
                // ClassCastException is thrown on click.
                final Intent intent = DeviceInstallActivity.create((SSSimpleBaseActivity) requireActivity());
                // Started on the activity rather than the fragment, so the result for request code
                // 1300 goes to the activity's onActivityResult; this fragment does not override
                // onActivityResult.
                requireActivity().startActivityForResult(intent, 1300);
            },
            view -> {
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Secondary_Action, getAnalyticsBundle());
                displayExitSetupConfirmation();
            });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding with the view; nothing may use binding until the next onCreateView.
        binding = null;
    }
}
