/*
 * The last screen of the manual setup path that hands off to web activation. It logs a viewed
 * event, fills the shared page template with a headline, body, icon, Next button and call-us link,
 * and blocks BACK. Next opens WebActivationActivity with the sid and serial selected in the shared
 * view model, and the link dials onboarding support. Both actions log their events with the
 * base-class analytics bundle.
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
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class FinishSS2SetupFragment extends ManualBSSetupBaseFragment {
    @BindView(R.id.settings_info_page) protected PageTemplateLayout screen;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Fills the screen field; initView in onViewCreated depends on it.
        ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());
        // Logged each time the view is created, not only on the first visit to the fragment.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_SS2_Setup_Viewed);
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Close stays available because BACK is blocked on this screen.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // prevent BACK while this screen is visible
        return true;
    }

    private void initView() {
        screen.initLabelView(R.string.base_station_setup);
        screen.initHeadlineView(R.string.ss2_finish_setup_headline);
        screen.initBodyView(R.string.ss2_finish_setup_body);
        screen.initMainIcon(R.drawable.ic_basestation_full_white_ss2);
        screen.initPrimaryActionButton(R.string.button_text_next);
        // Empty placeholder text; addLinkedText on the next line turns the button into the help
        // sentence with its call-us link.
        screen.initSecondaryActionButton("", SsButtonStyle.TERTIARY);
        UiUtils.addLinkedText(requireContext(), screen.getActionButtons().getSecondaryButton(), getString(R.string.need_help_call_us), getString(R.string.call_us), callUsView -> callCustomerSupport());
        // Only the primary button gets a click listener here; the secondary's tap is handled
        // through the link added above.
        screen.setActionButtonClickListeners(nextView -> launchWebAppActivation(), null);
    }

    private void launchWebAppActivation() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, getAnalyticsBundle());
        // The cast throws ClassCastException if the host activity is not an SSSimpleBaseActivity.
        // The fixed string is passed as the last argument to createWithSidAndSerial.
        startActivity(WebActivationActivity.createWithSidAndSerial((SSSimpleBaseActivity) requireActivity(), mManualBSSetupViewModel.getSelectedSid(), mManualBSSetupViewModel.getSelectedSerial(), "ManualBaseStationSetup"));
    }

    private void callCustomerSupport() {
        // Uses the same base-class analytics bundle as the Next action.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Call_Us_Clicked, getAnalyticsBundle());
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }
}
