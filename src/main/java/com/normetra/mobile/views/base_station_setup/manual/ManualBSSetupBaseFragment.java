/*
 * Base for the manual setup screens: it fetches four ViewModels scoped to the hosting activity, so
 * every screen in the flow reads and writes the same state, and it turns a user action into a
 * navigation step. navigateToNextFragment logs the action, asks ManualBSSetupViewModel for the
 * navigation action that follows the current destination, fills the target module's ViewModel with
 * the selected sid, and then navigates with any extra arguments. Analytics events carry the
 * current screen name, looked up through ManualBSSetupScreen. Leaving setup goes through a
 * confirmation dialog before the activity finishes.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.network.manager.pin_unlock.YodaPinUnlockManager;
import com.normetra.mobile.network.manager.pin_unlock.YodaSetMasterPinManager;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.ble_unlock.BLEUnlockViewModel;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupViewModel;
import com.normetra.mobile.views.master_pin.MasterPinViewModel;

public abstract class ManualBSSetupBaseFragment extends NavComponentBaseFragment {

    /** The ViewModel shared between all fragments of the hosting activity */
    protected ManualBSSetupViewModel mManualBSSetupViewModel;
    protected MasterPinViewModel mMasterPinViewModel;
    protected BLEUnlockViewModel mBLEUnlockViewModel;
    protected WifiNetworksSetupViewModel mWifiNetworksSetupViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to the activity rather than the fragment, so the next screen sees
        // values such as the selected sid that this one set. onCreate must run before any
        // navigation method, because these fields start out null.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        mManualBSSetupViewModel = viewModelProvider.get(ManualBSSetupViewModel.class);
        mMasterPinViewModel = viewModelProvider.get(MasterPinViewModel.class);
        mBLEUnlockViewModel = viewModelProvider.get(BLEUnlockViewModel.class);
        mWifiNetworksSetupViewModel = viewModelProvider.get(WifiNetworksSetupViewModel.class);
    }

    protected void navigateToNextFragment(ActionType actionType) {
        logActionEvent(actionType);

        // The current destination id and the action type together are the key the flow ViewModel
        // uses to choose the next navigation action.
        int destId = navController.getCurrentDestination().getId();
        int resId = mManualBSSetupViewModel.getNextScreen(destId, actionType);

        // A result of 0 means the flow has no route for this screen and action, so the method
        // fails fast instead of passing 0 to navigate.
        if (resId == 0) {
            throw new IllegalStateException(String.format(
                    "Unexpected navigation resource received for Screen %d Action Type %s: %d",
                    destId, actionType.name(), resId));
        }
        // The target ViewModel is filled before navigate, so the destination module finds its data
        // when it is created.
        setupViewModelData(resId);
        navController.navigate(resId, getNavigationBundle(resId));
    }

    /**
     * The argument is a navigation action id, not a screen id. Each case copies the selected sid
     * into the ViewModel that the destination module reads. Actions not listed need no setup and
     * pass through the switch untouched.
     */
    protected void setupViewModelData(int destId) {
        switch (destId) {
            case R.id.action_bleConnectionSuccessFragment_to_bleUnlockModule:
                mBLEUnlockViewModel.setSid(mManualBSSetupViewModel.getSelectedSid());
                break;
            case R.id.action_bleConnectionSuccessFragment_to_wifiSetupModule:
            case R.id.action_bleUnlockModule_to_wifiSetupModule:
                mWifiNetworksSetupViewModel.setSid(mManualBSSetupViewModel.getSelectedSid());
                break;
            case R.id.action_connectingFragment_to_masterPinModule:
            case R.id.action_connectedMilestoneFragment_to_masterPinModule:
            case R.id.action_bleConnectionSuccessFragment_to_masterPinModule:
                mMasterPinViewModel.setData(mManualBSSetupViewModel.getSelectedSid(), new YodaPinUnlockManager());
                mMasterPinViewModel.setEnterPinBodyText(R.string.enter_master_pin_body);
                break;
            // The set-PIN path builds its manager from the PIN already entered, and its body text
            // differs from the plain unlock cases above, which use a YodaPinUnlockManager.
            case R.id.action_setMasterPinFragment_to_masterPinModule:
                mMasterPinViewModel.setData(mManualBSSetupViewModel.getSelectedSid(), new YodaSetMasterPinManager(
                        mManualBSSetupViewModel.getEnteredPinValue()));
                mMasterPinViewModel.setEnterPinBodyText(R.string.type_it_in_one_more_time);
        }
    }

    /**
     * Only the move into the discovery module gets an argument, a module label; every other action
     * gets an empty Bundle.
     */
    protected Bundle getNavigationBundle(int destId) {
        Bundle bundle = new Bundle();

        if (destId == R.id.action_placementFragment_to_bsDiscoveryModule) {
            bundle.putString(getString(R.string.EXTRA_MODULE_LABEL_TEXT), getString(R.string.base_station_setup));
        }

        return bundle;
    }

    // -----------------------
    // Back Nav
    // -----------------------

    @Override
    protected boolean onBackPressClick() {
        // The back click is logged with the current screen before the base class handles it, and
        // the base result is returned unchanged.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Back_Clicked, getAnalyticsBundle());
        return super.onBackPressClick();
    }

    // -----------------------
    // Data Logging
    // -----------------------

    private void logActionEvent(ActionType actionType) {
        Bundle analyticsBundle = getAnalyticsBundle();

        // Action types other than PRIMARY and SECONDARY log nothing.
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
        String screenName = getScreenAnalyticsValue();
        Bundle analyticsParams = new Bundle();
        analyticsParams.putString("Screen", screenName);

        return analyticsParams;
    }

    /**
     * Returns the enum name of the current screen, or "Unknown" when there is no current
     * destination. If the destination is not listed in ManualBSSetupScreen, the name stays at its
     * initial value.
     */
    private String getScreenAnalyticsValue() {
        String screenName = "";

        NavDestination currentNavDestination = navController.getCurrentDestination();

        if (currentNavDestination != null) {
            @Nullable
            ManualBSSetupScreen currentScreen = ManualBSSetupScreen.getById(currentNavDestination.getId());
            if (currentScreen != null) {
                screenName = currentScreen.name();
            }
        } else {
            screenName = "Unknown";
        }

        return screenName;
    }

    /**
     * Confirming calls abandonSetup, which logs the exit and finishes the activity; dismissing
     * only logs the dismissal.
     */
    protected void displayExitSetupConfirmation() {
        Context context = requireContext();
        UiUtils.showExitSetupConfirmationDialog(context,
                (dialog, which) -> abandonSetup(),
                (dialog, which) -> Analytics.logEvent(
                        AnalyticsEvent.BS_Setup_Exit_Dialog_Dismiss, getAnalyticsBundle()));
    }

    private void abandonSetup() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Exited, getAnalyticsBundle());
        // Finishing the activity ends the whole flow and clears the activity-scoped ViewModels
        // with it.
        requireActivity().finish();
    }
}
