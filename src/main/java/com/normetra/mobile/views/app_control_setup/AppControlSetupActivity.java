/*
 * Hosts the app-control setup flow as a navigation graph whose main destinations are the landing,
 * Wi-Fi, base-station-not-connected and completion screens. On creation it configures two
 * activity-scoped view models with the current sid so the flow's fragments can share them. One
 * runs the base-station Wi-Fi check and the other validates the master PIN. Master PIN results
 * drive navigation to the completion or the not-connected screen. Closing asks for confirmation
 * before opening the dashboard.
 */
package com.normetra.mobile.views.app_control_setup;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.manager.pin_unlock.YodaPinUnlockManager;
import com.normetra.mobile.network.manager.system_wifi_check.AppHubSystemWifiCheckManager;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.views.master_pin.MasterPinValidationResult;
import com.normetra.mobile.views.master_pin.MasterPinViewModel;

public class AppControlSetupActivity extends NavComponentBaseActivity {

    /**
     * The caller must be an SSSimpleBaseActivity; putNormeTraExtras adds that activity's extras to
     * the intent before it is returned.
     */
    public static Intent create(SSSimpleBaseActivity activity) {
        Intent intent = new Intent(activity, AppControlSetupActivity.class);
        activity.putNormeTraExtras(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_control_setup);
        setActionBarWithNavController(
                R.id.appControlSetupLandingFragment,
                R.id.appControlConnectToWifiFragment,
                R.id.appControlBaseStationNotConnectedFragment,
                R.id.appControlCompletionFragment
        );

        // Both view models are scoped to this activity. Fragments that fetch them with
        // ViewModelProvider(requireActivity()) get these same configured instances, so setData
        // here must run before any fragment uses them.
        AppControlSetupViewModel viewModel = new ViewModelProvider(this).get(AppControlSetupViewModel.class);
        viewModel.setData(getCurrentSid(), new AppHubSystemWifiCheckManager());

        MasterPinViewModel masterPinViewModel = new ViewModelProvider(this).get(MasterPinViewModel.class);
        masterPinViewModel.setData(getCurrentSid(), new YodaPinUnlockManager());
        masterPinViewModel.setShouldDisplayDontHaveMasterPINButton(true);
        // Observed with the activity as lifecycle owner, so results are delivered only while it is
        // started and observation ends when it is destroyed.
        masterPinViewModel.getMasterPinValidatedLiveData().observe(this, this::onMasterPinValidationUpdated);
    }

    private void onMasterPinValidationUpdated(MasterPinValidationResult validationResult) {
        // Only SUCCESS and BASE_STATION_NOT_CONNECTED navigate; any other result causes no
        // navigation here.
        switch (validationResult) {
            case SUCCESS: {
                navController.navigate(R.id.action_masterPinModule_to_appControlCompletionFragment);
                break;
            }
            case BASE_STATION_NOT_CONNECTED: {
                navController.navigate(R.id.action_masterPinModule_to_appControlBaseStationNotConnectedFragment);
                break;
            }
        }
    }

    @Override
    protected boolean onCloseClick() {
        // Returning true marks the close as handled. Only the dialog's confirming action runs
        // exitFlow, and no listener is given for the other choice.
        UiUtils.hideKeyboard(this);
        UiUtils.showExitSetupConfirmationDialog(this, (dialog, which) -> exitFlow(), null);
        return true;
    }

    private void exitFlow() {
        // Starts the dashboard; this activity is not finished here.
        startActivity(DashboardActivity.createNew(this));
    }
}
