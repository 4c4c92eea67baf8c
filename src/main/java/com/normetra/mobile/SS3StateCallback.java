/*
 * Handles the result of the SS3 alarm-state request. Each outcome clears the dashboard's
 * gettingState flag and stops the refresh spinner. A successful body updates the subscription's
 * system with the alarm state, its timestamp, the exit delay and the remaining exit delay, and
 * then the status fragment is rebuilt. Error responses are parsed as SS3 errors and shown with a
 * region-specific dialog or a generic retry, transport failures show a retry or a no-connection
 * dialog, and a retry calls getSS3State with the stored sid.
 */
package com.normetra.mobile;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.model.SsSystem;
import com.normetra.mobile.models.enums.SSLocale;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.SS3StateResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the responses from SS3 State request.
 */
class SS3StateCallback implements Callback<SS3StateResponse> {

    final Dashboard dashboard;
    /**
     * The subscription whose system is updated and then handed to initStatusFragment.
     */
    final SsSubscription subscription;
    final DialogInterface.OnClickListener dismissListener;
    final DialogInterface.OnCancelListener cancelListener;
    final String sid;

    SS3StateCallback(Dashboard dashboard, SsSubscription subscription,
                            DialogInterface.OnClickListener dismissListener,
                            DialogInterface.OnCancelListener cancelListener, String sid) {
        this.dashboard = dashboard;
        this.subscription = subscription;
        this.dismissListener = dismissListener;
        this.cancelListener = cancelListener;
        this.sid = sid;
    }

    @Override
    public void onResponse(@NonNull Call<SS3StateResponse> call, @NonNull Response<SS3StateResponse> response) {

        dashboard.gettingState = false;
        // The spinner stops at once, whatever other dashboard fetches are pending.
        dashboard.swipeRefreshLayout.setRefreshing(false);

        if (response.isSuccessful()) {
            SS3StateResponse stateResponse = response.body();

            // Unlike the SS2 state callback, the system is read only when a body exists.
            if (stateResponse != null) {
                SsSystem system = subscription.getLocation().getSystem();
                // Each field overwrites the system's value only when present; for example, a
                // response with a state but no exit delay keeps the previous exit delay.
                if (stateResponse.getState() != null) {
                    system.setAlarmState(stateResponse.getState());
                }
                if (stateResponse.getStateUpdated() != null) {
                    system.setAlarmStateTimestamp(stateResponse.getStateUpdated());
                }
                if (stateResponse.getExitDelay() != null) {
                    system.setExitDelay(stateResponse.getExitDelay());
                }
                if (stateResponse.getExitDelayRemaining() != null) {
                    system.setExitDelayRemaining(stateResponse.getExitDelayRemaining());
                }
            }

            // Rebuilt on every successful response, even one with no body.
            dashboard.initStatusFragment(subscription);
        } else {
            // Dialogs are skipped once the activity is finishing.
            if (!dashboard.isFinishing()) {
                BackendErrorSS3 backendError = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);

                // The user's locale selects the region-specific error dialog.
                SSLocale userLocale = RegionUtility.getUserLocale(dashboard.getSsUser());
                AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(dashboard, backendError, dismissListener, cancelListener, userLocale);

                if (errorDialog == null) {
                    // no NormeTra error dialogs handled the error - show a generic "backend failure" message
                    UiUtils.showRetryDialog(dashboard,
                            R.string.base_station_get_failure,
                            (dialogInterface, i) -> dashboard.getSS3State(sid),
                            dismissListener,
                            cancelListener);
                } else {
                    // A returned dialog already carries the dismiss and cancel listeners and is
                    // only shown and styled here.
                    UiUtils.showAndStyleDialog(errorDialog);
                }
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<SS3StateResponse> call, @NonNull Throwable t) {
        // gettingState is cleared on failure, as in onResponse.
        dashboard.gettingState = false;
        dashboard.swipeRefreshLayout.setRefreshing(false);
        if (!dashboard.isFinishing()) {
            // Connectivity is checked only after the failure, to choose between the retry dialog
            // and the phone-connection dialog.
            if (Utility.isNetworkAvailable(dashboard)) {
                // connected to the internet - display a generic backend error
                UiUtils.showRetryDialog(dashboard,
                        R.string.base_station_get_failure,
                        (dialogInterface, i) -> dashboard.getSS3State(sid),
                        dismissListener,
                        cancelListener);
            } else {
                // not connected to the internet
                NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(dashboard, dismissListener, cancelListener);
            }
        }
    }
}
