/*
 * Shows the connected milestone page of the manual setup flow. The primary button advances. The
 * secondary one logs a secondary-action analytics event with the base fragment's bundle, then asks
 * the user to confirm leaving setup. Every back press is answered with true.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.ui.UiUtils;

public class ConnectedMilestoneFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View mView = inflater.inflate(R.layout.manual_connected_to_wifi_view, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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
        screen.setActionButtonClickListeners(
                v -> navigateToNextFragment(ActionType.PRIMARY),
                v -> {
                    // The event is logged before the dialog appears, so it counts each tap
                    // whatever the user then chooses.
                    Analytics.logEvent(
                            AnalyticsEvent.BS_Setup_Secondary_Action, getAnalyticsBundle());
                    displayExitSetupConfirmation();
                });
    }

    /**
     * Returns true unconditionally, whatever the state of the page.
     */
    @Override
    protected boolean onBackPressClick() {
        return true;
    }
}
