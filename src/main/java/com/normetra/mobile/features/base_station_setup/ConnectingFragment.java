/*
 * Shows a connecting screen while the view model runs the base station connect flow, then routes
 * to the next screen based on the BaseStationSetupScreen value it emits. A fresh setup with
 * Bluetooth available gets the BLE layout, which adds a pill whose text cycles on a main-thread
 * timer. The flow, animation and observer start in onStart and are torn down in onStop, so each
 * return to the started state runs a new connection attempt with a new start time. A null emission
 * is treated as failure and leaves the screen, while the user's back press is ignored.
 */
package com.normetra.mobile.features.base_station_setup;

import android.content.Intent;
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

import androidx.lifecycle.LiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.views.device_settings_screens.device_install.DeviceInstallActivity;
import com.normetra.mobile.ui_library.custom.IllustrationPillLabelView;
import com.normetra.mobile.utils.ui.UiUtils;


import java.util.concurrent.TimeUnit;

public class ConnectingFragment extends BaseStationSetupBaseFragment {
    /**
     * Six seconds, that is 6000 ms, between pill text changes.
     */
    private static final long TEXT_TRANSITION_DELAY = TimeUnit.SECONDS.toMillis(6);
    private FragmentPageTemplateLayoutBinding binding;
    /**
     * Kept so onStop can remove the observer; null whenever the flow is not running.
     */
    private LiveData<BaseStationSetupScreen> connectingLiveData;

    /**
     * Created only in the BLE layout; it stays null in the standard layout, which is what
     * startSearchingPillChangeTextAnimation checks before cycling.
     */
    private IllustrationPillLabelView searchingPill;
    /**
     * Cycled in this order, so the stay-close hint alternates with the searching and connecting
     * messages.
     */
    private final int[] searchingPillStringArray = {
            R.string.searching_ellipse,
            R.string.connecting_fragment_pill_stay_close,
            R.string.connecting_with_ellipsis,
            R.string.connecting_fragment_pill_stay_close
    };
    /**
     * Grows on every tick and is reduced with modulo at use; reset to 0 each time cycling starts.
     */
    private int currentSearchingPillIndex = 0;
    /**
     * Bound to the main looper so the runnable runs on the UI thread, where the pill view may be
     * changed.
     */
    private final Handler searchingPillHandler = new Handler(Looper.getMainLooper());
    /**
     * One reusable Runnable so the cycle can repost the same instance.
     */
    private final Runnable searchingPillRunnable = this::updateSearchingPillText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());

        // The standard layout is used when resuming a setup or when Bluetooth setup is
        // unavailable; only a fresh setup with Bluetooth gets the BLE layout and pill.
        if (mBaseStationSetupViewModel.isResumingSetup() || !(mBaseStationSetupViewModel.isBluetoothSetupAvailable())) {
            initViewForStandardConnection();
        } else {
            initViewForBLEConnection();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initViewForStandardConnection() {
        binding.pageTemplate.initLabelView(R.string.base_station_setup);
        binding.pageTemplate.initHeadlineView(R.string.connecting_to_your_base_station);
        binding.pageTemplate.initBodyView(R.string.this_may_take_a_minute);
        binding.pageTemplate.initProcessingAnimation(R.drawable.il_base_station_ss3_connecting);
    }

    private void initViewForBLEConnection() {
        binding.pageTemplate.initLabelView(R.string.base_station_setup);
        binding.pageTemplate.initHeadlineView(R.string.connecting_to_your_base_station);
        binding.pageTemplate.initBodyView(R.string.connecting_to_bs_via_ble_body);
        binding.pageTemplate.initProcessingAnimation(R.drawable.il_base_station_ss3_connecting);

        initSearchingPillView();
    }

    private void initSearchingPillView() {
        searchingPill = new IllustrationPillLabelView(requireContext());
        FrameLayout.LayoutParams pillLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        pillLayoutParams.gravity = Gravity.CENTER;
        searchingPill.setLayoutParams(pillLayoutParams);

        // The initial text equals entry 0, which the first tick in onStart sets again.
        searchingPill.setText(getString(R.string.searching_ellipse));

        binding.pageTemplate.addViewToIllustrationFrame(searchingPill);
    }

    private void updateSearchingPillText() {
        // Example: index 0 shows searching, 1 stay close, 2 connecting, 3 stay close, and 4 % 4 =
        // 0 wraps to searching. Each call schedules the next, so the loop runs until the handler
        // is cleared.
        searchingPill.setText(getString(searchingPillStringArray[currentSearchingPillIndex++ % searchingPillStringArray.length]));
        searchingPillHandler.postDelayed(searchingPillRunnable, TEXT_TRANSITION_DELAY);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with enableProcessingAnimation(false) in onStop.
        binding.pageTemplate.enableProcessingAnimation(true);

        startSearchingPillChangeTextAnimation();

        // The current time is passed as the start of this attempt. The fragment itself, not its
        // view lifecycle, is the observer owner, and onStop removes it explicitly.
        connectingLiveData = mBaseStationSetupViewModel.startConnectToBaseStationFlow(System.currentTimeMillis());
        connectingLiveData.observe(this, this::onConnectToBaseStationComplete);
    }

    private void onConnectToBaseStationComplete(BaseStationSetupScreen screen) {
        // A null screen means the connection failed.
        if (screen != null) {
            switch (screen) {
                case Web_Activation: {
                    String sid = mBaseStationSetupViewModel.getSelectedSid();
                    String serial = mBaseStationSetupViewModel.getSelectedSerial();
                    Intent webActivation = WebActivationActivity.createWithSidAndSerial(requireActivity(), sid, serial, "ManualBaseStationSetup");
                    // Started through the activity, so the result for 1023 goes to the host
                    // activity, not to an onActivityResult in this fragment.
                    requireActivity().startActivityForResult(webActivation, 1023);
                    break;
                }
                case Preactivation_Info:
                    navController.navigate(R.id.action_to_preactivationModule);
                    break;
                case Master_PIN_Entry:
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Success);
                    setupViewModelData(R.id.action_connectingFragment_to_masterPinModule);
                    navController.navigate(R.id.action_connectingFragment_to_masterPinModule);
                    break;
                case Set_Master_PIN:
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Success);
                    navController.navigate(R.id.action_connectingFragment_to_setMasterPinFragment);
                    break;
                case Set_Up_Devices:
                    // A fresh setup goes to the welcome screen with a Welcome_State argument. A
                    // resumed setup logs success and launches device install straight away, with
                    // its result also sent to the host activity.
                    if (!mBaseStationSetupViewModel.isResumingSetup()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Welcome_State", "Base_State");
                        navController.navigate(R.id.action_connectingFragment_to_WelcomeScreen, bundle);
                    } else {
                        Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Success);
                        Intent deviceInstallIntent = DeviceInstallActivity.create((SSSimpleBaseActivity) requireActivity(),
                                "device_install_p0");
                        requireActivity().startActivityForResult(deviceInstallIntent, 1300);
                    }
                    break;
                case SS2_Setup:
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Success);
                    navController.navigate(R.id.action_connectingFragment_to_finishSS2SetupFragment);
                    break;
                case Serial_Entry:
                    navController.navigate(R.id.action_connectingFragment_to_bsDiscoveryModule);
                    break;
                case Keypad_Wifi_Setup_Info:
                    navController.navigate(R.id.action_connectingFragment_to_keypadWifiSetupInfoFragment);
                    break;
                case No_Internet:
                    navController.navigate(R.id.action_connectingFragment_to_noBaseStationInternetFragment);
                    break;
                case No_Access:
                    navController.navigate(R.id.action_connectingFragment_to_noAccessFragment);
                    break;
                case Plan_Feature_Carousel:
                    Bundle carouselViewBundle = new Bundle();
                    // The screen id is passed through as an opaque string, together with a label
                    // resource chosen by the view model.
                    carouselViewBundle.putString("screen_id", "3rcGHExTNW47YwomfrVC4Y");
                    carouselViewBundle.putInt("label_resource", mBaseStationSetupViewModel.planCarouselScreenLabelRes());
                    navController.navigate(R.id.action_to_contentfulPlanCarouselFragment, carouselViewBundle);
                    break;
                case BLE_Connect_Success: {
                    Bundle bundle = new Bundle();

                    // The elapsed time is added only when it is non-zero, so a zero duration
                    // leaves the key out of the analytics bundle.
                    if (!mBaseStationSetupViewModel.getTimeToBaseStationConnectable().isZero()) {
                        bundle.putLong("secondsSinceFirstNonConnectable",
                                mBaseStationSetupViewModel.getTimeToBaseStationConnectable().toSeconds());
                    }

                    Analytics.logEvent(AnalyticsEvent.BS_Setup_BLE_Connect_Success, bundle);
                    navController.navigate(R.id.action_connectingFragment_to_bleConnectionSuccessFragment);
                    break;
                }
                case BLE_Connect_Reset: {
                    // Copies the view model's bundle so the keys added here stay out of the shared
                    // original. The Screen value differs by case: reset_BS, serial or keypad.
                    Bundle bundle = new Bundle(mBaseStationSetupViewModel.getBLEConnectFailureBundle());
                    bundle.putString("Screen", "reset_BS");
                    bundle.putString("error", "BS_not_connectable");
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_BLE_Connect_Failure, bundle);
                    navController.navigate(R.id.action_connectingFragment_to_bleConnectionResetFragment);
                    break;
                }
                case BLE_Connect_Fail: {
                    Bundle bundle = new Bundle(mBaseStationSetupViewModel.getBLEConnectFailureBundle());
                    bundle.putString("Screen", "serial");
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_BLE_Connect_Failure, bundle);
                    navController.navigate(R.id.action_connectingFragment_to_bleConnectionFailureFragment);
                    break;
                }
                case BLE_Connect_Fail_Retry: {
                    Bundle bundle = new Bundle(mBaseStationSetupViewModel.getBLEConnectFailureBundle());
                    bundle.putString("Screen", "keypad");
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_BLE_Connect_Failure, bundle);
                    navController.navigate(R.id.action_connectingFragment_to_bleConnectionRetryFailureFragment);
                    break;
                }
                default:
                    // Any other screen value is treated as a programming error and crashes, naming
                    // Connect_To_BS and the value received.
                    throw new IllegalStateException(String.format("Unexpected screen received for Screen %s: %s", BaseStationSetupScreen.Connect_To_BS.name(), screen.name()));
            }
        } else {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Failure);
            FirebaseCrashlytics.getInstance().log("ConnectingFragment: onConnectToBaseStation Failed");
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            // Calls the base implementation directly, because this class's own override swallows
            // back presses; that way a failed connection still leaves the screen.
            super.onBackPressClick();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // binding is still valid here, because onStop runs before onDestroyView.
        binding.pageTemplate.enableProcessingAnimation(false);
        stopSearchingPillChangeTextAnimation();

        if (connectingLiveData != null) {
            // Removing observers first means a late emission cannot navigate from a stopped
            // fragment; nulling marks the flow as not running.
            connectingLiveData.removeObservers(this);
            connectingLiveData = null;
        }

        // Stop the connection process whenever this fragment is stopped.
        mBaseStationSetupViewModel.stopConnectingToBaseStationOperations();
    }

    private void startSearchingPillChangeTextAnimation() {
        if (searchingPill != null) {
            currentSearchingPillIndex = 0;
            updateSearchingPillText();
        }
    }

    private void stopSearchingPillChangeTextAnimation() {
        // A null token removes every pending callback and message on this handler, including the
        // self-reposting pill runnable.
        searchingPillHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean onBackPressClick() {
        // Back is disabled on this screen
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
