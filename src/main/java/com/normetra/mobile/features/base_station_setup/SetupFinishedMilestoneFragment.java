/*
 * Shows the final setup milestone. Its only button navigates to the usage tips destination, and on
 * each view creation it logs an analytics event flagged with whether the view model holds a
 * pending preactivation. Back presses return true.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.databinding.FragmentSetupFinishedMilestoneBinding;

public class SetupFinishedMilestoneFragment extends BaseStationSetupBaseFragment {

    private FragmentSetupFinishedMilestoneBinding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through an inflater built from requireContext() rather than the inflater passed
        // in, with the container given only for layout parameters.
        mBinding = FragmentSetupFinishedMilestoneBinding.inflate(
            LayoutInflater.from(requireContext()),
            container,
            false
        );
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null secondary listener leaves only the primary button wired.
        mBinding.pageTemplate.setActionButtonClickListeners(
            button -> navController.navigate(R.id.action_setupFinishedMilestoneFragment_to_usageTips),
            null
        );
        logAnalyticsEvent();
    }

    private void logAnalyticsEvent() {
        final Bundle bundle = new Bundle();
        // The boolean is read when the view is created, so the event reflects the view model's
        // state at that moment.
        bundle.putBoolean("preactivated", mBaseStationSetupViewModel.hasPendingPreactivation());
        Analytics.logEvent(AnalyticsEvent.Setup_Milestone_Devices_Monitoring, bundle);
    }

    @Override
    protected boolean onBackPressClick() {
        return true;
    }
}
