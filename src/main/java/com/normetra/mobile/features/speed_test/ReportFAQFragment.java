/*
 * Shows the static speed-test FAQ layout with a visible close action and logs an FAQ-viewed
 * analytics event. The event includes the camera's base parameters from the shared
 * WifiSpeedTestViewModel only when a camera is set.
 */
package com.normetra.mobile.features.speed_test;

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
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class ReportFAQFragment extends NavComponentBaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.speed_test_faq_view, container, false);
        // Needed for onPrepareOptionsMenu to be called, which is where the close action is made
        // visible.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WifiSpeedTestViewModel wifiSpeedTestViewModel = SharedViewModelCompat.getSharedViewModel(this, WifiSpeedTestViewModel.class);
        UiUtils.hideKeyboard(requireContext());

        Bundle analyticsBundle = new Bundle();

        // With no camera the event is still logged, just with an empty bundle.
        if (wifiSpeedTestViewModel.getCamera() != null)
            SsCameraExtKt.addCameraBaseAnalyticsParams(wifiSpeedTestViewModel.getCamera(), analyticsBundle);

        Analytics.logEvent(AnalyticsEvent.Camera_Speed_Test_FAQ_Viewed, analyticsBundle);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }
}
