/*
 * Hosts the app-control setup screens in one navigation graph and turns the shared master PIN
 * step's results into navigation. initViewModels sets up an activity-scoped MasterPinViewModel for
 * an UNLOCK operation on the current sid and observes its validation results. SUCCESS moves to the
 * completion screen, and BASE_STATION_NOT_CONNECTED moves to the not-connected screen. Closing the
 * flow asks for confirmation first and then starts the dashboard.
 */
package com.normetra.mobile.features.free_app_control_setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.data.network.manager.pin_unlock.YodaPinUnlockManager;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.views.master_pin.MasterPinValidationResult;
import com.normetra.mobile.features.master_pin.MasterPinViewModel;
import com.normetra.mobile.features.master_pin.OperationType;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.ViewModelCompat;

public class AppControlSetupActivity extends NavComponentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_control_setup);

        // Gives the landing, Wi-Fi, not-connected and completion destinations to the base class's
        // action bar and navigation setup.
        setActionBarWithNavController(
                R.id.appControlSetupLandingFragment,
                R.id.appControlConnectToWifiFragment,
                R.id.appControlBaseStationNotConnectedFragment,
                R.id.appControlCompletionFragment
        );
    }

    @Override
    protected void initViewModels() {
        MasterPinViewModel masterPinViewModel = ViewModelCompat.getViewModel(this, MasterPinViewModel.class);
        // The PIN screen validates the current sid with a YodaPinUnlockManager as an unlock, and
        // it shows the "don't have master PIN" button.
        masterPinViewModel.setData(getCurrentSid(), new YodaPinUnlockManager(), OperationType.UNLOCK);
        masterPinViewModel.setShouldDisplayDontHaveMasterPINButton(true);
        masterPinViewModel.getMasterPinValidatedLiveData().observe(this, this::onMasterPinValidationUpdated);
    }

    private void onMasterPinValidationUpdated(LiveEvent<MasterPinValidationResult> result) {
        MasterPinValidationResult masterPinValidationResult = result.peek();
        // Any result other than SUCCESS or BASE_STATION_NOT_CONNECTED leaves the user on the
        // current screen.
        switch (masterPinValidationResult) {
            case SUCCESS:
                navigateIfActionAvailable(R.id.action_masterPinModule_to_appControlCompletionFragment);
                break;
            case BASE_STATION_NOT_CONNECTED:
                navigateIfActionAvailable(R.id.action_masterPinModule_to_appControlBaseStationNotConnectedFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Navigates only if the current destination defines this action. A result that arrives after
     * the user has left the PIN step is ignored, because NavController throws for an action that
     * is not available there.
     */
    private void navigateIfActionAvailable(int actionId) {
        if (navController.getCurrentDestination() != null
                && navController.getCurrentDestination().getAction(actionId) != null) {
            navController.navigate(actionId);
        }
    }

    @Override
    protected boolean onCloseClick() {
        UiUtils.hideKeyboard(this);
        // Returning true marks the close as handled. The flow is left only when the dialog's first
        // listener fires; the second listener is null.
        DialogUtils.createExitSetupConfirmationDialog(this, (dialog, which) -> exitFlow(), null).show();
        return true;
    }

    /**
     * Starts the dashboard without finishing this activity.
     */
    private void exitFlow(){
        Intent intent = DashboardActivity.createNew(this);
        startActivity(intent);
    }

    public static Intent create(Activity activity) {
        return new Intent(activity, AppControlSetupActivity.class);
    }
}
