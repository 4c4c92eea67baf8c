/*
 * Runs the add-device flow. On start it asks the base station, through the view model, to enter
 * test-and-name mode while a connecting dialog is shown, and offers retry or finish if that fails.
 * Closing or going back from the overview destination leaves that mode before the activity
 * finishes. Closing from any other destination asks for confirmation first. The view model is
 * built in initViewModels and given the current sid, the user's country and a
 * YodaTestAndNameManager before any mode request is made.
 */
package com.normetra.mobile.features.add_devices;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavDestination;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.network.manager.add_device.YodaTestAndNameManager;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.ViewModelCompat;

public class AddDeviceActivity extends NavComponentBaseActivity {

    private AddDeviceViewModel addDeviceViewModel;

    public static Intent create(SSSimpleBaseActivity activity) {
        Intent i = new Intent(activity, AddDeviceActivity.class);
        activity.putNormeTraExtras(i);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        setActionBarWithNavController(R.id.deviceInstallInstructionsFragment, R.id.chooseNameFragment);
    }

    @Override
    protected void initViewModels() {
        addDeviceViewModel = ViewModelCompat.getViewModel(this, AddDeviceViewModel.class);
        // setData must run before initiateTestAndNameMode, because that request uses the sid and
        // manager stored here.
        addDeviceViewModel.setData(getCurrentSid(), getSsUser().getCountry(), new YodaTestAndNameManager());
        initiateTestAndNameMode();
    }

    @Override
    protected boolean onCloseClick() {
        UiUtils.hideKeyboard(this);
        NavDestination navDestination = navController.getCurrentDestination();
        // A null destination or the overview screen exits without a prompt. Any other screen shows
        // a confirmation dialog whose negative button has no listener.
        if (navDestination == null || navDestination.getId() == R.id.deviceOverviewFragment)
            abandonSetup();
        else {
            DialogInterface.OnClickListener positiveButtonListener = (dialogInterface, i) -> abandonSetup();
            DialogUtils.createExitSetupConfirmationDialog(this, positiveButtonListener, null).show();
        }
        // Returns true in every branch, reporting the close click as handled.
        return true;
    }

    private void abandonSetup() {
        Analytics.logEvent(AnalyticsEvent.Add_Device_Abandoned);
        exitAddDevice();
    }

    private void exitAddDevice() {
        AlertDialog dialog = DialogUtils.createConnectingToBsDialog(this);
        dialog.show();
        // finish runs only once the manager reports the exit, so the connecting dialog stays up
        // until then. The emitted value itself is not checked.
        addDeviceViewModel.exitTestAndNameMode().observe(this, isExited -> {
            dialog.dismiss();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        NavDestination navDestination = navController.getCurrentDestination();
        // Unlike onCloseClick, back from the overview leaves the mode without logging an abandon
        // event. Other screens keep the normal back behaviour.
        if (navDestination != null && navDestination.getId() == R.id.deviceOverviewFragment)
            exitAddDevice();
        else
            super.onBackPressed();
    }

    private void initiateTestAndNameMode() {
        AlertDialog dialog = DialogUtils.createConnectingToBsDialog(this);
        dialog.show();
        addDeviceViewModel.initiateTestAndNameMode().observe(this, isSuccessful -> {
            dialog.dismiss();
            onInitiateTestAndNameModeFinished(isSuccessful);
        });
    }

    private void onInitiateTestAndNameModeFinished(boolean isSuccessful) {
        // Success needs no further action here. On failure, Retry starts the whole request again
        // with a new dialog, while Later and cancel finish the activity without calling
        // exitTestAndNameMode.
        if (!isSuccessful) {
            addDeviceViewModel.handleTestAndNameModeFailure(this,
                    ((dialog, which) ->
                            initiateTestAndNameMode()), //RETRY
                    ((dialog, which) ->
                            finish()), //LATER
                    (dialog ->
                            finish()) //CANCEL
            );
        }
    }
}
