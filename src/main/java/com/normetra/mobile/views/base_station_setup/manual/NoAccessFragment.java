/*
 * Shows the no-access screen of manual setup: it logs that the screen was viewed, displays the
 * selected serial from the shared ViewModel, and offers two actions. The primary button starts a
 * support call and stays on this screen; the secondary one advances the flow as a SECONDARY
 * action. Back presses are consumed here, with no logging or navigation.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class NoAccessFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @BindView(R.id.serial_value_view)
    protected TextView serialValueView;

    // -----------------------
    // Lifecycle
    // -----------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manual_no_access_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        // This view event is logged without the screen bundle that the other events in the flow
        // carry.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_No_Access_Viewed);
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    // -----------------------
    // UI
    // -----------------------

    private void initView() {
        initSerialNumberHelperViews();

        screen.setActionButtonClickListeners(
                v -> callCustomerSupport(),
                v -> navigateToNextFragment(ActionType.SECONDARY)
        );
    }

    private void initSerialNumberHelperViews() {
        String serialNumber = mManualBSSetupViewModel.getSelectedSerial();
        // The serial is read once, when the view is built; a later change in the ViewModel does
        // not update this text.
        serialValueView.setText(serialNumber);
    }

    private void callCustomerSupport() {
        // Logs the click with the current screen name, then starts the call to the onboarding
        // support number through Utility.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Call_Us_Clicked, getAnalyticsBundle());
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    // -----------------------
    // Back Nav
    // -----------------------

    @Override
    protected boolean onBackPressClick() {
        // Returning true without calling super skips both the back-click event logged by
        // ManualBSSetupBaseFragment and the inherited back handling.
        return true;
    }
}
