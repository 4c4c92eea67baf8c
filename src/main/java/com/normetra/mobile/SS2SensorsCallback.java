/*
 * Handles the result of the SS2 sensors request for the dashboard. Every outcome first clears the
 * dashboard's gettingSensors flag. A successful response passes its body to initSensors and then
 * calls the completion handler. An error response shows a backend-specific dialog or a generic
 * retry dialog, and a transport failure shows a retry or a no-connection dialog. Retrying calls
 * getSS2Sensors again with the stored sid, forceUpdate and handler.
 */
package com.normetra.mobile;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.normetra.mobile.interfaces.CompletionHandler;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.SettingsResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the responses from SS2 Sensors request.
 */
class SS2SensorsCallback implements Callback<SettingsResponse> {

    /**
     * These fields are kept so a retry can repeat the same request and the dialogs use the
     * caller's listeners.
     */
    final Dashboard dashboard;
    final CompletionHandler completionHandler;
    final DialogInterface.OnClickListener dismissListener;
    final DialogInterface.OnCancelListener cancelListener;
    final String sid;
    final boolean forceUpdate;

    SS2SensorsCallback(Dashboard dashboard, CompletionHandler completionHandler,
                              DialogInterface.OnClickListener dismissListener,
                              DialogInterface.OnCancelListener cancelListener, String sid, boolean forceUpdate) {
        this.dashboard = dashboard;
        this.completionHandler = completionHandler;
        this.dismissListener = dismissListener;
        this.cancelListener = cancelListener;
        this.sid = sid;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onResponse(@NonNull Call<SettingsResponse> call, @NonNull Response<SettingsResponse> response) {
        // Cleared first so the isGettingData check at the end no longer counts this request.
        dashboard.gettingSensors = false;
        if (response.isSuccessful()) {
            SettingsResponse stateResponse = response.body();

            // A successful response with no body skips initSensors but still reports success.
            if (stateResponse != null) {
                dashboard.initSensors(stateResponse);
            }

            // The completion handler runs only on success; the error and failure paths never call
            // it.
            if (completionHandler != null) {
                completionHandler.onSuccess();
            }
        } else {
            // Dialogs are skipped once the activity is finishing.
            if (!dashboard.isFinishing()) {
                BackendErrorSS2 backendError = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);

                AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(dashboard, backendError, dismissListener, cancelListener);

                if (errorDialog == null) {
                    // no NormeTra error dialogs handled the error - show a generic "backend failure" message
                    UiUtils.showRetryDialog(dashboard,
                            R.string.base_station_get_failure,
                            (dialogInterface, i) -> dashboard.getSS2Sensors(sid, forceUpdate, completionHandler),
                            dismissListener,
                            cancelListener);
                } else {
                    // A returned dialog already carries the dismiss and cancel listeners and is
                    // only shown and styled here.
                    UiUtils.showAndStyleDialog(errorDialog);
                }
            }
        }

        // The refresh spinner stops only when no other dashboard fetch is still running; for
        // example, it keeps spinning while a state request is pending.
        if (!dashboard.isGettingData()) {
            dashboard.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(@NonNull Call<SettingsResponse> call, @NonNull Throwable t) {
        dashboard.gettingSensors = false;
        // Unlike onResponse, a failure stops the spinner without checking for other pending
        // fetches.
        dashboard.swipeRefreshLayout.setRefreshing(false);

        if (!dashboard.isFinishing()) {
            // Connectivity is checked through the base context, only to choose between the two
            // dialogs.
            if (Utility.isNetworkAvailable(dashboard.getBaseContext())) {
                // connected to the internet - display a generic backend error
                UiUtils.showRetryDialog(dashboard,
                        R.string.base_station_get_failure,
                        (dialogInterface, i) -> dashboard.getSS2Sensors(sid, forceUpdate, completionHandler),
                        dismissListener,
                        cancelListener);
            } else {
                // not connected to the internet
                NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(dashboard, dismissListener, cancelListener);
            }
        }
    }
}
