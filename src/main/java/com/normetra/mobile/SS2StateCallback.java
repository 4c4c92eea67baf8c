/*
 * Handles the result of the SS2 alarm-state request. Each outcome clears the dashboard's
 * gettingState flag and stops the refresh spinner. A successful response copies the requested
 * state and the last-updated time into the subscription's system and rebuilds the status fragment.
 * Errors and failures show a specific dialog, a generic retry dialog or a no-connection dialog,
 * and a retry calls getSS2State with the stored sid.
 */
package com.normetra.mobile;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.model.SsSystem;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.SS2StateResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the responses from SS2 State request.
 */
class SS2StateCallback implements Callback<SS2StateResponse> {
    final Dashboard dashboard;
    /**
     * The subscription whose system is updated; the same object is handed to initStatusFragment.
     */
    final SsSubscription subscription;
    final DialogInterface.OnClickListener dismissListener;
    final DialogInterface.OnCancelListener cancelListener;
    final String sid;

    SS2StateCallback(Dashboard dashboard, SsSubscription subscription,
                            DialogInterface.OnClickListener dismissListener,
                            DialogInterface.OnCancelListener cancelListener, String sid) {
        this.dashboard = dashboard;
        this.subscription = subscription;
        this.dismissListener = dismissListener;
        this.cancelListener = cancelListener;
        this.sid = sid;
    }

    @Override
    public void onResponse(@NonNull Call<SS2StateResponse> call, @NonNull Response<SS2StateResponse> response) {

        dashboard.gettingState = false;
        // The spinner stops at once here, whatever other dashboard fetches are pending, unlike in
        // the sensor callbacks.
        dashboard.swipeRefreshLayout.setRefreshing(false);

        if (response.isSuccessful()) {
            SS2StateResponse stateResponse = response.body();
            // The system is read before the body check, so the subscription needs a location and a
            // system even when the body is null.
            SsSystem system = subscription.getLocation().getSystem();
            if (stateResponse != null) {
                // Each value overwrites the system's only when present, so a partial response
                // keeps the older value.
                if (stateResponse.getRequestedState() != null) {
                    system.setAlarmState(stateResponse.getRequestedState());
                }
                if (stateResponse.getLastUpdated() != null) {
                    system.setStateUpdated(stateResponse.getLastUpdated());
                }
            }

            // The status fragment is rebuilt on every successful response, even one with no body.
            dashboard.initStatusFragment(subscription);
        } else {
            // Dialogs are skipped once the activity is finishing.
            if (!dashboard.isFinishing()) {
                BackendErrorSS2 backendError = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);

                AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(dashboard, backendError, dismissListener, cancelListener);

                if (errorDialog == null) {
                    // no NormeTra error dialogs handled the error - show a generic "backend failure" message
                    UiUtils.showRetryDialog(dashboard,
                            R.string.base_station_get_failure,
                            (dialogInterface, i) -> dashboard.getSS2State(sid),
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
    public void onFailure(@NonNull Call<SS2StateResponse> call, @NonNull Throwable t) {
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
                        (dialogInterface, i) -> dashboard.getSS2State(sid),
                        dismissListener,
                        cancelListener);
            } else {
                // not connected to the internet
                NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(dashboard, dismissListener, cancelListener);
            }
        }
    }
}
