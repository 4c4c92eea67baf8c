/*
 * Shows the monitoring upsell screen of manual setup, with a close item in the menu. Its only
 * button logs a primary action and starts the web activation activity for the sid and serial
 * chosen earlier in the flow, read from the shared ManualBSSetupViewModel. It does not move along
 * the navigation graph.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.ui.UiUtils;

public class MonitoringUpsellFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    // -----------------------
    // Lifecycle
    // -----------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manual_monitoring_upsell_view, container, false);
        // Binding must happen here, before onViewCreated, because initView uses the screen field
        // this fills.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The inherited closeAction item is made visible each time the menu is prepared.
        closeAction.setVisible(true);
    }

    // -----------------------
    // UI
    // -----------------------

    private void initView() {
        // Only the primary button gets a listener; null is passed for the secondary one.
        screen.setActionButtonClickListeners(
                v -> launchActivationFlow(),
                null
        );
    }

    // -----------------------
    // Upsell Flow
    // -----------------------

    private void launchActivationFlow() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, getAnalyticsBundle());
        // The cast requires the host activity to be an SSSimpleBaseActivity and throws
        // ClassCastException otherwise. The last argument is a fixed source label.
        startActivity(WebActivationActivity.createWithSidAndSerial(
                (SSSimpleBaseActivity) requireActivity(),
                mManualBSSetupViewModel.getSelectedSid(),
                mManualBSSetupViewModel.getSelectedSerial(),
                "ManualBaseStationSetup"));
    }
}
