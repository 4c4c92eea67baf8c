/*
 * Tells the user to finish setup on the keypad and then returns to the dashboard. Unlike its
 * sibling screens, it sets no label view and does not override onBackPressClick, so BACK follows
 * the base class. OK starts DashboardActivity, and the link under it dials onboarding support.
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
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.dashboard.DashboardActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class FinishWithKeypadFragment extends ManualBSSetupBaseFragment {
    @BindView(R.id.settings_info_page) protected PageTemplateLayout screen;

    public FinishWithKeypadFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Fills the screen field before onViewCreated calls initView.
        ButterKnife.bind(this, mainView);
        return mainView;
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
        // Shows the base-class close action on this screen.
        closeAction.setVisible(true);
    }

    private void initView() {
        screen.initHeadlineView(R.string.finish_setup_using_your_keypad);
        screen.initBodyView(R.string.finish_setup_using_your_keypad_body);
        screen.initMainIcon(R.drawable.ic_keypad_white);
        screen.initPrimaryActionButton(R.string.ok);
        // The secondary button starts with empty text; addLinkedText then fills it with the help
        // sentence and its call-us link.
        screen.initSecondaryActionButton("", SsButtonStyle.TERTIARY);
        UiUtils.addLinkedText(requireContext(), screen.getActionButtons().getSecondaryButton(), getString(R.string.need_help_call_us), getString(R.string.call_us), callUsView -> callCustomerSupport());
        // Only OK gets a click listener; the secondary action works through the link added above.
        screen.setActionButtonClickListeners(v -> returnToDashboard(), null);
    }

    private void returnToDashboard() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, getAnalyticsBundle());
        // This fragment does not finish its own activity; the intent built by createNew decides
        // what happens to the back stack.
        startActivity(DashboardActivity.createNew(requireContext()));
    }

    private void callCustomerSupport() {
        // Logs with the same base-class bundle as the OK action, then dials onboarding support.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Call_Us_Clicked, getAnalyticsBundle());
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }
}
