/*
 * Shows the detailed speed-test report for a camera. The fragment builds a DetailedReportView and
 * fills it from the WifiSpeedTestViewModel it shares with the other speed-test screens. It then
 * logs a report-viewed analytics event, adding the camera's base parameters when a camera is
 * present. The view model must be fetched in init() before onViewCreated reads it for analytics.
 */
package com.normetra.mobile.features.speed_test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class DetailedReportFragment extends NavComponentBaseFragment {

    private DetailedReportView screen;

    private WifiSpeedTestViewModel wifiSpeedTestViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is constructed directly, so init() can later call initViewForState on this same
        // instance.
        screen = new DetailedReportView(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        // Must run before the analytics block below because it assigns wifiSpeedTestViewModel;
        // calling getCamera() first would dereference a null field.
        init();

        Bundle analyticsBundle = new Bundle();

        if (wifiSpeedTestViewModel.getCamera() != null)
            SsCameraExtKt.addCameraBaseAnalyticsParams(wifiSpeedTestViewModel.getCamera(), analyticsBundle);

        Analytics.logEvent(AnalyticsEvent.Camera_Speed_Test_Detailed_Report_Viewed, analyticsBundle);
    }

    private void init() {
        wifiSpeedTestViewModel = SharedViewModelCompat.getSharedViewModel(this, WifiSpeedTestViewModel.class);

        screen.initViewForState(
                wifiSpeedTestViewModel.getSignalStrengthState(),
                wifiSpeedTestViewModel.getSignalStrengthStringValue(),
                wifiSpeedTestViewModel.getUploadSpeedState(),
                wifiSpeedTestViewModel.getUploadSpeedStringValue(),
                wifiSpeedTestViewModel.getSignalBounds()
        );
    }
}
