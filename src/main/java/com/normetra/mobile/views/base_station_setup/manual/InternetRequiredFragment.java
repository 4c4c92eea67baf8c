/*
 * Shows the manual base station setup step that says an internet connection is required, offering
 * web activation or skipping ahead. The layout is inflated and its page template bound in
 * onCreateView, then filled in onViewCreated. The primary button opens WebActivationActivity with
 * the sid and serial held by the inherited setup view model. The secondary button hands control to
 * navigateToNextFragment with ActionType.SECONDARY.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public class InternetRequiredFragment extends ManualBSSetupBaseFragment {

    /**
     * Holds the page template that initView fills; it is null until ButterKnife.bind runs in
     * onCreateView.
     */
    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);

        // Binding must happen here, before onViewCreated calls initView, or screen would still be
        // null there.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Closes any soft keyboard that is still open when this page appears.
        UiUtils.hideKeyboard(requireContext());

        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Shows the inherited close menu item on this page.
        closeAction.setVisible(true);
    }

    private void initView() {
        screen.initLabelView(R.string.base_station_setup);
        screen.initHeadlineView(R.string.internet_required_headline);
        screen.initBodyView(R.string.internet_required_body);
        screen.initMainIcon(R.drawable.ic_cell_tower);

        screen.initPrimaryActionButton(R.string.activate, SsButtonStyle.PRIMARY_CTA);
        screen.initSecondaryActionButton(R.string.i_dont_want_to_activate_now, SsButtonStyle.TERTIARY);
        // The first listener serves the primary "activate" button and the second serves the
        // secondary "not now" button, matching the order they were initialised above.
        screen.setActionButtonClickListeners(
                button -> launchActivationFlow(),
                button -> navigateToNextFragment(ActionType.SECONDARY));
    }

    private void launchActivationFlow() {
        // The analytics event is logged before the activity starts, while this fragment is still
        // the current screen.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, getAnalyticsBundle());

        // Both values come from the setup view model field inherited from the base fragment, so
        // they reflect whatever was selected earlier in the flow.
        String webSid = mManualBSSetupViewModel.getSelectedSid();
        String selectedSerialNumber = mManualBSSetupViewModel.getSelectedSerial();

        // The cast requires the host activity to be an SSSimpleBaseActivity; any other host would
        // throw ClassCastException here.
        startActivity(WebActivationActivity.createWithSidAndSerial((SSSimpleBaseActivity) requireActivity(), webSid, selectedSerialNumber, "ManualBaseStationSetup"));
    }

}
