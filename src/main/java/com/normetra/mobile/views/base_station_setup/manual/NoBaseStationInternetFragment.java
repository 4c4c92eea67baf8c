/*
 * Shows one manual base station setup page with a primary and a secondary action, and backs the
 * secondary action with a bottom-anchored dialog. onCreateView inflates the shared info-page
 * layout, binds screen and fetches the setup ViewModel. onViewCreated then logs a view event and
 * fills the page through initView. The page's primary button leads to navigateToNextFragment with
 * PRIMARY. The dialog's secondary button leads to it with SECONDARY, so the base class decides
 * where each path goes.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public class NoBaseStationInternetFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, view);
        // Taken from the activity's ViewModelProvider, so any other fragment that asks the same
        // activity gets this same instance. It is set here, before onViewCreated, so it is ready
        // before any click handler can run.
        mManualBSSetupViewModel = new ViewModelProvider(requireActivity()).get(ManualBSSetupViewModel.class);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This page has no text input, so any soft keyboard still open is closed.
        UiUtils.hideKeyboard(requireContext());

        Analytics.logEvent(AnalyticsEvent.BS_Setup_No_Internet_Viewed);
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction is inherited; this page makes it visible each time the options menu is
        // prepared.
        closeAction.setVisible(true);
    }

    private void initView() {
        screen.initLabelView(R.string.base_station_setup);
        screen.initHeadlineView(R.string.setup_wifi_keypad);
        screen.initBodyView(R.string.setup_wifi_keypad_body);
        screen.initMainIcon(R.drawable.ic_setup_keypad_wifi_white);
        screen.initPrimaryActionButton(R.string.ive_done_that);
        screen.initSecondaryActionButton(R.string.i_dont_want_wifi_connection, SsButtonStyle.TERTIARY);
        // The first lambda handles the primary button and the second the secondary one. The
        // secondary one does not navigate by itself; it only logs an event and opens the dialog.
        screen.setActionButtonClickListeners(
                (v) -> navigateToNextFragment(ManualBSSetupBaseFragment.ActionType.PRIMARY),
                (v) -> {
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_WiFi_Dialog_Displayed);
                    displayWiFiExplanationDialog();
                }
        );
    }

    private void displayWiFiExplanationDialog() {

        // Inflated with a null parent because the result becomes the dialog's own content view,
        // not a child of this fragment's layout.
        PageTemplateLayout body = (PageTemplateLayout) getLayoutInflater().inflate(R.layout.why_connect_to_wifi_dialog, null);

        body.initSecondaryActionButton(R.string.i_dont_have_wifi, SsButtonStyle.TERTIARY);
        // The dialog is created before the listeners are set so both lambdas can capture it.
        AlertDialog dialog = UiUtils.getDialogBuilder(requireContext())
                .setView(body)
                .create();
        body.setActionButtonClickListeners(
                (v) -> {
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_WiFi_Dialog_Dismiss);
                    dialog.dismiss();
                },
                (v) -> {
                    // The dialog is dismissed before navigating so it does not stay on screen
                    // while the page changes.
                    dialog.dismiss();
                    navigateToNextFragment(ManualBSSetupBaseFragment.ActionType.SECONDARY);
                }
        );
        UiUtils.showBottomAnchoredDialog(dialog);
    }

    /**
     * Returns true unconditionally; what that result means is decided by the base class.
     */
    @Override
    protected boolean onBackPressClick() {
        return true;
    }
}
