/*
 * Implements test-and-name mode over the REST service: entering posts a test-and-name request, and
 * leaving posts an OFF alarm state for the location. Both calls are enqueued, so listeners are
 * invoked later from the Retrofit callback, never from inside the calling method. Start failures
 * are split between backend errors and transport errors, while exit always signals completion
 * whatever happens.
 */
package com.normetra.mobile.network.manager.add_device;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.models.network.responses.SS3StateResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * TestAndNameManager backed by the NormeTra REST service.
 */
public class YodaTestAndNameManager implements TestAndNameManager {

    @Override
    public void initiateTestAndNameMode(String locationId, final TestAndNameManager.InitiateListener initiateListener) {
        Call<Void> completeCall = NormeTraRestClient.getService().postTestAndName(locationId);
        completeCall.enqueue(new Callback<Void>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    initiateListener.onTestAndNameModeInitiated();
                } else {
                    // A non-2xx status reaches the listener with the error object extracted from
                    // the response.
                    initiateListener.onTestAndNameModeFail(NetworkErrorHandlerUtility.extractSS3ErrorObject(response));
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<Void> call, Throwable t) {
                FirebaseCrashlytics.getInstance().log("Initiate Test And Name Mode Failed " + t);
                // Transport failures, such as no connection or a timeout, reach the listener with
                // a null error, which is how callers tell them apart from backend rejections.
                initiateListener.onTestAndNameModeFail(null);
            }
        });
    }

    @Override
    public void exitTestAndNameMode(String locationId, final TestAndNameManager.ExitListener exitListener) {
        // Leaving the mode is done by setting the location's alarm state to OFF; the returned
        // state body is never read.
        Call<SS3StateResponse> completeCall = NormeTraRestClient.getService().postSS3State(locationId, AlarmState.OFF);
        completeCall.enqueue(new Callback<SS3StateResponse>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<SS3StateResponse> call, Response<SS3StateResponse> response) {
                // Any HTTP status, success or not, counts as the exit having been answered.
                exitListener.onExitResponseReceived();
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<SS3StateResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().log("Exit Test And Name Mode Failed: " + t);
                // A transport failure is logged and still reported as a received response, so the
                // caller's exit flow continues either way.
                exitListener.onExitResponseReceived();
            }
        });
    }
}
