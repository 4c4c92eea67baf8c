/*
 * Creates a location through the app hub REST service. The pin length string is parsed to an
 * integer, sent in a request body with the name and address, and the enqueued callback reports
 * either the new location's sid or a backend error to the listener. Transport failures are
 * recorded in Crashlytics and reported with a null error. If the call was cancelled, the listener
 * hears nothing.
 */
package com.normetra.mobile.network.manager.create_location;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.SsAppHubRestService;
import com.normetra.mobile.models.network.requests.CreateLocationRequestBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.CreateLocationResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class AserCreateLocationManager implements CreateLocationManager {

    @Override
    public void createNewLocation(String locationName, String pinLength, String address, Listener listener) {
        SsAppHubRestService service = NormeTraRestClient.getAppHubRestService();

        Integer pinSize = null;
        // A null pin length leaves pinSize null in the body. A non-numeric string makes parseInt
        // throw NumberFormatException before any request is sent.
        if (pinLength != null) {
            pinSize = Integer.parseInt(pinLength);
        }

        service.postCreateLocation(new CreateLocationRequestBody(locationName, pinSize, address), true)
                .enqueue(new Callback<CreateLocationResponse>() {
                    @EverythingIsNonNull
                    @Override
                    public void onResponse(Call<CreateLocationResponse> call, Response<CreateLocationResponse> response) {
                        // A successful status with no body or no sid is still treated as failure,
                        // so the listener gets the error object extracted from the response.
                        if (response.isSuccessful() && response.body() != null && response.body().getSid() != null) {
                            listener.onLocationCreated(String.valueOf(response.body().getSid()));
                        } else {
                            BackendErrorSS3 errorObject = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                            listener.onFailure(errorObject);
                        }
                    }

                    @EverythingIsNonNull
                    @Override
                    public void onFailure(Call<CreateLocationResponse> call, Throwable t) {
                        // A cancelled call reports nothing and is not recorded.
                        if (!call.isCanceled()) {
                            FirebaseCrashlytics.getInstance().recordException(t);
                            // Null stands for "no backend error available", as opposed to the
                            // parsed error object passed on bad responses.
                            listener.onFailure(null);
                        }
                    }
                });
    }
}
