/*
 * Shows a waiting screen while the shared manual-setup view model connects to the base station,
 * then moves to the next setup screen based on the result. onViewCreated picks one of two layouts:
 * a Bluetooth layout with a rotating status pill and a white-light help link, or a plain layout.
 * onStart turns on the processing animation and the pill rotation, starts the connection flow and
 * observes its LiveData. onStop turns off both animations, drops the observer and tells the view
 * model to stop. The result callback closes any open help panel, treats a null result as failure
 * and backs out, and otherwise navigates according to the ManualBSSetupScreen value.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.custom.IllustrationPillLabelView;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.concurrent.TimeUnit;

public class ConnectingFragment extends ManualBSSetupBaseFragment {
    @BindView(R.id.settings_info_page) protected PageTemplateLayout screen;

    /**
     * Labels the pill shows in this order; index 0 is also the text set when the pill is first
     * built.
     */
    private final int[] searchingPillStringArray = {R.string.searching_ellipse, R.string.securing_ellipse, R.string.connecting_with_ellipsis, R.string.finalizing_ellipse};

    private LiveData<ManualBSSetupScreen> connectingLiveData;
    private Dialog whiteLightHelpPanel;
    private IllustrationPillLabelView searchingPill;
    /**
     * Position in searchingPillStringArray of the next label to show; it is reset to 0 on every
     * onStart, so the sequence restarts whenever the screen comes back to the foreground.
     */
    private int currentSearchingPillIndex = 0;
    /**
     * Bound to the main looper so the delayed label changes run on the UI thread; onStop clears
     * everything posted to it.
     */
    private final Handler searchingPillHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so each step re-posts this same Runnable instance.
     */
    private final Runnable searchingPillRunnable = this::updateSearchingPillText;
    /**
     * 6000 ms between labels; with four labels, the last one appears 18 s after onStart and then
     * stays.
     */
    private static final long TEXT_TRANSITION_DELAY = TimeUnit.SECONDS.toMillis(6);

    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment.
     */
    public ConnectingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Fills the screen field from the inflated view; onViewCreated and onStart rely on it
        // being set.
        ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        // The Bluetooth layout is used only for a fresh setup where Bluetooth setup is available;
        // a resumed setup always gets the standard layout. Only the Bluetooth path creates
        // searchingPill, so the label rotation started in onStart runs only there.
        if (!mManualBSSetupViewModel.isResumingSetup() && mManualBSSetupViewModel.isBluetoothSetupAvailable()) {
            initViewForBLEConnection();
        } else {
            initViewForStandardConnection();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the base class; it stays visible so the user can still leave
        // setup while BACK is blocked.
        closeAction.setVisible(true);
    }

    private void initViewForStandardConnection() {
        screen.initLabelView(R.string.base_station_setup);
        screen.initHeadlineView(R.string.connecting_to_your_base_station);
        screen.initBodyView(R.string.this_may_take_a_minute);
        screen.initMainIcon(R.drawable.ic_basestation_plugged_white);
    }

    private void initViewForBLEConnection() {
        screen.initLabelView(R.string.base_station_setup);
        screen.initHeadlineView(R.string.connecting_to_your_base_station);
        screen.initBodyView(R.string.connecting_to_bs_via_ble_body);
        screen.initMainIcon(R.drawable.ic_basestation_plugged_white);
        initSearchingPillView();
        // The primary slot holds a tertiary-styled help link rather than a step forward, and the
        // null second listener leaves the secondary slot without a handler.
        screen.initPrimaryActionButton(R.string.not_seeing_the_white_light, SsButtonStyle.TERTIARY);
        screen.setActionButtonClickListeners(v-> {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_White_Light_Clicked);
            displayWhiteLightHelpPanel();
        }, null);
    }

    private void initSearchingPillView() {
        // Built in code and centred in the illustration frame; whether this field is set is what
        // startSearchingPillChangeTextAnimation checks.
        searchingPill = new IllustrationPillLabelView(requireContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        searchingPill.setLayoutParams(layoutParams);
        searchingPill.setText(getString(R.string.searching_ellipse));
        screen.addViewToIllustrationFrame(searchingPill);
    }

    private void updateSearchingPillText() {
        // Post-increment shows the current label and then advances. Trace: index 0 shows the first
        // label and becomes 1; 1 < 4, so the next step is posted; after index 3 is shown it
        // becomes 4, nothing more is posted, and the last label remains.
        searchingPill.setText(getString(searchingPillStringArray[currentSearchingPillIndex++]));

        if (currentSearchingPillIndex < searchingPillStringArray.length) {
            searchingPillHandler.postDelayed(this.searchingPillRunnable, TEXT_TRANSITION_DELAY);
        }
    }

    private void displayWhiteLightHelpPanel() {
        BottomPanelContentView wrapper = new BottomPanelContentView(requireContext());

        PageTemplateLayout infoPage = (PageTemplateLayout) getLayoutInflater().inflate(R.layout.bs_white_light_help_panel_view, null);
        // Empty placeholder text; addLinkedText below fills the button with the help sentence and
        // its call-us link.
        infoPage.initPrimaryActionButton("", SsButtonStyle.TERTIARY);
        UiUtils.addLinkedText(requireContext(), infoPage.getActionButtons().getPrimaryButton(), getString(R.string.need_help_call_us), getString(R.string.call_us), tv -> {
            Bundle analyticsBundle = new Bundle();
            // The screen name separates this call-us tap from the same event logged on other
            // screens.
            analyticsBundle.putString("Screen", "White_Light_Panel");
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Call_Us_Clicked, analyticsBundle);

            callCustomerSupport();
        });

        wrapper.addView(infoPage);
        // Kept in a field so dismissWhiteLightHelpPanel can close it once a connection result
        // arrives.
        whiteLightHelpPanel = UiUtils.getBottomPanelDialog(requireContext(), wrapper);
        whiteLightHelpPanel.show();
    }

    private void dismissWhiteLightHelpPanel() {
        // The panel may never have been opened. Clearing the field afterwards makes repeated calls
        // do nothing.
        if (whiteLightHelpPanel != null) {
            whiteLightHelpPanel.dismiss();
            whiteLightHelpPanel = null;
        }
    }

    private void callCustomerSupport() {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    @Override
    protected boolean onBackPressClick() {
        // prevent BACK while this screen is visible
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The spinner and the pill rotation run only while the fragment is started; onStop turns
        // both off.
        screen.enableProcessingAnimation(true);
        startSearchingPillChangeTextAnimation();

        String userId = Utility.getUserId(requireContext());
        long currentTimeInMillis = System.currentTimeMillis();

        // A new flow starts on every onStart, with the current user id and the time of that start.
        connectingLiveData = mManualBSSetupViewModel.startConnectToBaseStationFlow(userId, currentTimeInMillis);
        // The observer is tied to the fragment's own lifecycle. onStop removes it explicitly and
        // drops the LiveData, so a later onStart attaches to the new flow rather than the old one.
        connectingLiveData.observe(this, this::onConnectToBaseStationComplete);
    }

    private void onConnectToBaseStationComplete(ManualBSSetupScreen nextScreen) {
        // The help dialog is closed first so it never stays on top of the error toast or the next
        // screen.
        dismissWhiteLightHelpPanel();

        // A null result is the failure signal. The code logs an analytics event and a Crashlytics
        // breadcrumb, shows a generic error, and then leaves the screen.
        if (nextScreen == null) {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Failure);

            final String logMessage = "ConnectingFragment: onConnectToBaseStation Failed";
            FirebaseCrashlytics.getInstance().log(logMessage);
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            // Calls the base class's back handling directly, bypassing this class's override that
            // swallows BACK, so the user is actually taken off this screen.
            super.onBackPressClick();
            return;
        }

        switch (nextScreen) {
            case Set_Master_PIN:
                // Every branch except No_Access records the selected sid before navigating.
                setCurrentSid(mManualBSSetupViewModel.getSelectedSid());
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Success);
                navController.navigate(R.id.action_connectingFragment_to_setMasterPinFragment);
                break;
            case Set_Up_Devices:
                setCurrentSid(mManualBSSetupViewModel.getSelectedSid());
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Success);
                navController.navigate(R.id.action_connectingFragment_to_setUpDevicesFragment);
                break;
            case Master_PIN_Entry:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Success);
                setCurrentSid(mManualBSSetupViewModel.getSelectedSid());
                // Only this destination needs view model data prepared, keyed by its action id,
                // before navigating.
                setupViewModelData(R.id.action_connectingFragment_to_masterPinModule);
                navController.navigate(R.id.action_connectingFragment_to_masterPinModule);
                break;
            case Connected_To_WiFi:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Success);
                setCurrentSid(mManualBSSetupViewModel.getSelectedSid());
                navController.navigate(R.id.action_connectingFragment_to_connectedMilestoneFragment);
                break;
            case SS2_Setup:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Success);
                setCurrentSid(mManualBSSetupViewModel.getSelectedSid());
                navController.navigate(R.id.action_connectingFragment_to_finishSS2SetupFragment);
                break;
            case No_Access:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Failure);
                navController.navigate(R.id.action_connectingFragment_to_noAccessFragment);
                break;
            case No_Internet:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Failure);
                setCurrentSid(mManualBSSetupViewModel.getSelectedSid());
                navController.navigate(R.id.action_connectingFragment_to_noBaseStationInternetFragment);
                break;
            case BLE_Connect_Success:
                setCurrentSid(mManualBSSetupViewModel.getSelectedSid());
                Analytics.logEvent(AnalyticsEvent.BS_Setup_BLE_Connect_Success);
                navController.navigate(R.id.action_connectingFragment_to_bleConnectionSuccessFragment);
                break;
            case BLE_Connect_Fail:
                setCurrentSid(mManualBSSetupViewModel.getSelectedSid());
                Analytics.logEvent(AnalyticsEvent.BS_Setup_BLE_Connect_Failure);
                navController.navigate(R.id.action_connectingFragment_to_bleConnectionFailureFragment);
                break;
            // Any other enum value, including Connect_To_BS itself, throws an exception whose
            // message names this screen and the value received.
            default:
                throw new IllegalStateException(String.format("Unexpected screen received for Screen %s: %s", ManualBSSetupScreen.Connect_To_BS.name(), nextScreen.name()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        screen.enableProcessingAnimation(false);
        // Removes every pending pill update, so no label change fires after the fragment has
        // stopped.
        stopSearchingPillChangeTextAnimation();

        // The field is null if onStart never ran since the last onStop.
        if (connectingLiveData != null) {
            connectingLiveData.removeObservers(this);
            connectingLiveData = null;
        }

        // Pairs with startConnectToBaseStationFlow in onStart, so the connection attempt does not
        // keep running while the screen is stopped.
        mManualBSSetupViewModel.stopConnectingToBaseStationOperations();
    }

    private void startSearchingPillChangeTextAnimation() {
        // The field is null in the standard layout, so nothing rotates there.
        if (searchingPill != null) {
            currentSearchingPillIndex = 0;
            // Shows the first label right away instead of waiting one delay; later steps post
            // themselves.
            updateSearchingPillText();
        }
    }

    private void stopSearchingPillChangeTextAnimation() {
        // A null token removes all callbacks and messages on this handler, and only the pill
        // runnable is ever posted to it.
        searchingPillHandler.removeCallbacksAndMessages(null);
    }
}
