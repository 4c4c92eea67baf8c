/*
 * Shows one milestone screen of base station setup, using the ManualConnectedToWifiView layout.
 * When the view is created it hides the keyboard, wires the template's two buttons and logs the
 * Setup_Milestone_BS event. The primary button moves on through
 * navigateToNextFragment(ActionType.PRIMARY). The secondary button logs an analytics event and
 * then asks the user to confirm leaving setup.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.databinding.ManualConnectedToWifiViewBinding;
import com.normetra.mobile.utils.ui.UiUtils;

public class ConnectedMilestoneFragment extends BaseStationSetupBaseFragment {

    private ManualConnectedToWifiViewBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ManualConnectedToWifiViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
        Analytics.logEvent(AnalyticsEvent.Setup_Milestone_BS);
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
        // closeAction is inherited, and it is made visible each time the options menu is prepared.
        closeAction.setVisible(true);
    }

    /**
     * binding must be non-null here, so this runs only from onViewCreated, after onCreateView.
     */
    private void initView() {
        binding.pageTemplate.setActionButtonClickListeners(
            view -> navigateToNextFragment(ActionType.PRIMARY),
            view -> {
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Secondary_Action, getAnalyticsBundle());
                displayExitSetupConfirmation();
            });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the destroyed view tree is not held while the fragment instance
        // lives on; nothing may use binding until onCreateView runs again.
        binding = null;
    }
}
