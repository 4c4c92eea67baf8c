/*
 * Handles the result of the SS3 sensors request in the same way as the SS2 version, with two
 * differences. The forceUpdate flag is passed on to initSensors, and error responses are parsed as
 * SS3 errors and turned into a dialog for the user's region. Every outcome clears gettingSensors.
 * Success calls initSensors when there is a body and then the completion handler, which no other
 * path calls, and a retry reissues getSS3Sensors with the stored sid, forceUpdate and handler.
 */
package com.normetra.mobile;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.normetra.mobile.interfaces.CompletionHandler;
import com.normetra.mobile.models.enums.SSLocale;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the responses from SS3 Sensors request.
 */
class SS3SensorsCallback implements Callback<SS3SensorsResponse> {

    final Dashboard dashboard;
    /**
     * Passed both to initSensors and to any retry, so a retried request keeps the same update
     * mode.
     */
    final boolean forceUpdate;
    final CompletionHandler completionHandler;
    final DialogInterface.OnClickListener dismissListener;
    final DialogInterface.OnCancelListener cancelListener;
    final String sid;

    SS3SensorsCallback(Dashboard dashboard, boolean forceUpdate, CompletionHandler completionHandler,
                              DialogInterface.OnClickListener dismissListener,
                              DialogInterface.OnCancelListener cancelListener, String sid) {
        this.dashboard = dashboard;
        this.forceUpdate = forceUpdate;
        this.completionHandler = completionHandler;
        this.dismissListener = dismissListener;
        this.cancelListener = cancelListener;
        this.sid = sid;
    }


    @Override
    public void onResponse(@NonNull Call<SS3SensorsResponse> call, @NonNull Response<SS3SensorsResponse> response) {

        // Cleared first so the isGettingData check at the end no longer counts this request.
        dashboard.gettingSensors = false;
        if (response.isSuccessful()) {
            SS3SensorsResponse stateResponse = response.body();

            // A successful response with no body skips initSensors but still reports success.
            if (stateResponse != null) {
                dashboard.initSensors(stateResponse, forceUpdate);
            }

            if (completionHandler != null) {
                completionHandler.onSuccess();
            }

        } else {
            if (!dashboard.isFinishing()) {
                BackendErrorSS3 backendError = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);

                // The user's locale is resolved from the dashboard's user and given to the
                // error-dialog builder.
                SSLocale userLocale = RegionUtility.getUserLocale(dashboard.getSsUser());

                AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(dashboard, backendError, dismissListener, cancelListener, userLocale);

                if (errorDialog == null) {
                    // no NormeTra error dialogs handled the error - show a generic "backend failure" message
                    UiUtils.showRetryDialog(dashboard,
                            R.string.base_station_get_failure,
                            (dialogInterface, i) -> dashboard.getSS3Sensors(sid, forceUpdate, completionHandler),
                            dismissListener,
                            cancelListener);
                } else {
                    // A returned dialog already carries the dismiss and cancel listeners and is
                    // only shown and styled here.
                    UiUtils.showAndStyleDialog(errorDialog);
                }
            }
        }

        // The spinner stops only when no other dashboard fetch is still running.
        if (!dashboard.isGettingData()) {
            dashboard.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(@NonNull Call<SS3SensorsResponse> call, @NonNull Throwable t) {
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
                        (dialogInterface, i) -> dashboard.getSS3Sensors(sid, forceUpdate, completionHandler),
                        dismissListener,
                        cancelListener);
            } else {
                // not connected to the internet
                NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(dashboard, dismissListener, cancelListener);
            }
        }
    }
}
