/*
 * Shared base for the base station setup screens: it binds three view models scoped to the host
 * activity, so every screen reads and writes the same setup state, and it turns button presses
 * into navigation. navigateToNextFragment logs the press and asks BaseStationSetupViewModel for
 * the destination that matches the current screen and action. navigate then loads any master PIN
 * data and either starts one of two activities or moves the nav controller with an argument
 * bundle. Analytics events carry the current screen's enum name, read from the nav controller when
 * the event is logged.
 */
package com.normetra.mobile.features.base_station_setup;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.network.manager.pin_unlock.YodaPinUnlockManager;
import com.normetra.mobile.data.network.manager.pin_unlock.YodaSetMasterPinManager;
import com.normetra.mobile.data.network.manager.ss3_settings.SS3SettingsInterface;
import com.normetra.mobile.di.CoroutineModuleKt;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.views.device_settings_screens.device_install.DeviceInstallActivity;
import com.normetra.mobile.features.master_pin.MasterPinViewModel;
import com.normetra.mobile.features.master_pin.OperationType;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupViewModel;
import com.normetra.mobile.utils.ui.DialogUtils;

import kotlinx.coroutines.CoroutineScope;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

public abstract class BaseStationSetupBaseFragment extends NavComponentBaseFragment {
    protected BaseStationSetupViewModel mBaseStationSetupViewModel;
    protected MasterPinViewModel mMasterPinViewModel;
    protected WifiNetworksSetupViewModel mWifiNetworksSetupViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping to the activity instead of this fragment lets successive setup screens share one
        // instance of each view model.
        ViewModelProvider activityProvider = new ViewModelProvider(requireActivity());

        mBaseStationSetupViewModel = activityProvider.get(BaseStationSetupViewModel.class);

        mMasterPinViewModel = activityProvider.get(MasterPinViewModel.class);

        // Obtained through Koin instead of the ViewModelProvider, but shared with the host
        // activity, so the Wi-Fi screens see the same state.
        mWifiNetworksSetupViewModel = SharedViewModelCompat.getSharedViewModel(BaseStationSetupBaseFragment.this, WifiNetworksSetupViewModel.class);
    }


    /*
     * Navigation Logic
     */

    protected void navigateToNextFragment(ActionType actionType) {
        // Logged before navigating so the event still names the screen where the press happened.
        logActionEvent(actionType);

        int screenId = navController.getCurrentDestination().getId();

        // A result of 0 means there is no route for this screen and action pair; that is treated
        // as a programming error and throws.
        int navigationResourceId = mBaseStationSetupViewModel.getNextScreen(screenId, actionType);

        if (navigationResourceId == 0) {
            throw new IllegalStateException(String.format(
                    "Unexpected navigation resource received for Screen %d Action Type %s: %d",
                    screenId, actionType.name(), navigationResourceId));
        } else {
            navigate(navigationResourceId);
        }
    }

    public void navigate(int navigationResourceId) {
        // Must run before the navigation below so the master PIN module finds its SID, manager and
        // body text already set when it opens.
        setupViewModelData(navigationResourceId);

        // Two destinations are activities, not nav controller targets; their results return to the
        // host activity under request codes 1300 and 1023.
        if (navigationResourceId == R.id.core_device_install_nav_graph) {
            Intent activateMoreDevicesIntent = DeviceInstallActivity.create(requireActivity(), "device_install_p0");
            requireActivity().startActivityForResult(activateMoreDevicesIntent, 1300);
        } else if (navigationResourceId == R.id.action_to_webActivationActivity) {
            Intent intent = WebActivationActivity.createWithSidAndSerial(requireActivity(), mBaseStationSetupViewModel.getSelectedSid(), mBaseStationSetupViewModel.getSelectedSerial(), "ManualBaseStationSetup");
            requireActivity().startActivityForResult(intent, 1023);
        } else {
            // All other ids go to the nav controller with arguments from getNavigationBundle,
            // which can be empty.
            navController.navigate(navigationResourceId, getNavigationBundle(navigationResourceId));
        }
    }

    protected void setupViewModelData(int navigationEventId) {
        // Both unlock entry points set up the same PIN unlock flow; any id not handled here leaves
        // the master PIN view model as it was.
        if (navigationEventId == R.id.action_bleConnectionSuccessFragment_to_masterPinModule || navigationEventId == R.id.action_connectingFragment_to_masterPinModule) {
            mMasterPinViewModel.setData(mBaseStationSetupViewModel.getSelectedSid(),
                    new YodaPinUnlockManager(), OperationType.UNLOCK);
            mMasterPinViewModel.setEnterPinBodyText(R.string.enter_master_pin_body);
        } else if (navigationEventId == R.id.action_setMasterPinFragment_to_masterPinModule) {
            // The set flow carries the PIN typed on the previous screen and takes the settings
            // interface and a named coroutine scope straight from Koin, so those bindings must
            // exist when this id is used.
            mMasterPinViewModel.setData(mBaseStationSetupViewModel.getSelectedSid(),
                    new YodaSetMasterPinManager(mBaseStationSetupViewModel.getEnteredPinValue(),
                            KoinJavaComponent.get(SS3SettingsInterface.class),
                            KoinJavaComponent.<CoroutineScope>get(CoroutineScope.class,
                                    QualifierKt.named(String.valueOf(CoroutineModuleKt.getKOIN_COROUTINE_SCOPE())))),
                    OperationType.SET);
            mMasterPinViewModel.setEnterPinBodyText(R.string.type_it_in_one_more_time);
        }
    }

    /*
     * Navigation with Data
     */

    protected Bundle getNavigationBundle(int navigationEventId) {
        Bundle navigationBundle = new Bundle();

        // The three welcome actions open the same screen and choose its mode through the
        // Welcome_State argument.
        if (navigationEventId == R.id.action_to_WelcomeFragment_base) {
            navigationBundle.putString("Welcome_State", "Base_State");
        } else if (navigationEventId == R.id.action_to_WelcomeFragment_device) {
            navigationBundle.putString("Welcome_State", "Device_State");
        } else if (navigationEventId == R.id.action_to_WelcomeFragment_monitoring) {
            navigationBundle.putString("Welcome_State", "Monitoring_State");
        } else if (navigationEventId == R.id.action_batteryTabFragment_to_contentfulPlacementFragment) {
            // The placement content id and label come from the view model; the plan carousel below
            // uses a fixed screen id with a label from the view model.
            navigationBundle.putString("screen_id", mBaseStationSetupViewModel.placementScreenId());
            navigationBundle.putInt("label_resource", mBaseStationSetupViewModel.placementScreenLabelRes());
        } else if (navigationEventId == R.id.action_to_contentfulPlanCarouselFragment) {
            navigationBundle.putString("screen_id", "3rcGHExTNW47YwomfrVC4Y");
            navigationBundle.putInt("label_resource", mBaseStationSetupViewModel.planCarouselScreenLabelRes());
        }
        // Ids not listed above get an empty bundle, never null.
        return navigationBundle;
    }

    /*
     * Back button logic
     */

    @Override
    protected boolean onBackPressClick() {
        // Logged before delegating so the event records the screen that is still showing.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Back_Clicked, getAnalyticsBundle());
        return super.onBackPressClick();
    }

    protected void logActionEvent(ActionType actionType) {
        Bundle analyticsBundle = getAnalyticsBundle();

        // Each action type maps to its own event; a new ActionType value would log nothing here.
        switch (actionType) {
            case PRIMARY:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, analyticsBundle);
                break;
            case SECONDARY:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Secondary_Action, analyticsBundle);
                break;
        }
    }

    protected Bundle getAnalyticsBundle() {
        String screenAnalyticsValue = getScreenAnalyticsValue();

        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("Screen", screenAnalyticsValue);

        return analyticsBundle;
    }

    /**
     * Returns Unknown when there is no current destination, the enum name when the destination id
     * matches a BaseStationSetupScreen, and an empty string when it matches none; for example, the
     * bleConnectionSuccessFragment id yields BLE_Connect_Success.
     */
    private String getScreenAnalyticsValue() {
        String screenValue = "Unknown";

        NavDestination currentDestination = navController.getCurrentDestination();

        if (currentDestination != null) {
            // Two enum entries share the bleConnectionRetryFailureFragment id, so that screen is
            // always reported as BLE_Connect_Fail.
            BaseStationSetupScreen baseStationSetupScreen = BaseStationSetupScreen.getById(currentDestination.getId());

            screenValue = "";
            if (baseStationSetupScreen != null) {
                screenValue = baseStationSetupScreen.name();
            }
        }

        return screenValue;
    }

    /*
     * Display exit confirmation dialog
     */

    protected void displayExitSetupConfirmation() {
        // The first listener confirms the exit through abandonSetup; the second only logs that the
        // dialog was dismissed.
        DialogUtils.createExitSetupConfirmationDialog(requireContext(),
                (dialog, which) -> {
                    abandonSetup();
                },
                (dialog, which) -> {
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_Exit_Dialog_Dismiss, getAnalyticsBundle());
                }).show();
    }

    public void abandonSetup() {
        // Logged before finish so the analytics bundle can still read the current destination.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Exited, getAnalyticsBundle());
        requireActivity().finish();
    }
}
