/*
 * Reads and writes SS3 settings through the REST service, keeping the most recent get and post
 * calls so cancel() can abort them. Each method builds a call from the settings type's string form
 * and enqueues it. An HTTP success with a body goes to the success callback and every other
 * outcome goes to the failure callback, except failures of canceled calls, which are dropped.
 */
package com.normetra.mobile.network.manager.ss3_settings;

import android.util.Log;

import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.SS3SystemSettings;
import com.normetra.mobile.models.enums.SettingsType;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class SS3SettingsManager implements SS3SettingsInterface {

    private final String TAG = getClass().getSimpleName();
    /**
     * The service is fetched once when the manager is constructed and reused for every request.
     */
    private final NormeTraRestService client = NormeTraRestClient.getService();

    private Call<SS3SettingsResponse> mPostCall;

    private Call<SS3SettingsResponse> mGetCall;

    public SS3SettingsManager() {

    }

    @Override
    public void getSS3Settings(String systemId, SettingsType settingsType, boolean retrieveSettings, GetSS3SettingsListener listener) {
        // A new get replaces mGetCall without canceling the previous one, so cancel() reaches only
        // the latest get.
        mGetCall = client.getSS3Settings(systemId, settingsType.toString(), retrieveSettings);
        mGetCall.enqueue(new Callback<SS3SettingsResponse>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {
                // An HTTP error and an empty body both map to failure, and the listener gets no
                // detail about which one occurred.
                if (response.isSuccessful() && (response.body() != null)) {
                    listener.onGetSS3SettingsSuccess(response.body());
                } else {
                    listener.onGetSS3SettingsFailure();
                    Log.d(TAG, "getSS3Settings onResponse: fail to getSS3Settings");
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                // cancel() makes Retrofit fail the call, and this check keeps that failure from
                // reaching the listener as an error.
                if (!call.isCanceled()) {
                    listener.onGetSS3SettingsFailure();
                    Log.e(TAG, "onFailure: ", t);
                }
            }
        });
    }

    @Override
    public void postSS3Settings(String systemId, SettingsType settingsType, SS3SystemSettings ss3SystemSettings, PostSS3SettingsListener listener) {
        // As with gets, only the most recent post is stored for cancel().
        mPostCall = client.postSS3Settings(systemId, settingsType.toString(), ss3SystemSettings);
        mPostCall.enqueue(new Callback<SS3SettingsResponse>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {
                if (response.isSuccessful() && (response.body() != null)) {
                    listener.onPostSS3SettingsSuccess(response.body());
                } else {
                    listener.onPostSS3SettingsFailure();
                    Log.d(TAG, "postSS3Settings onResponse: fail to postSS3Settings");
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    listener.onPostSS3SettingsFailure();
                    Log.e(TAG, "onFailure: ", t);
                }
            }
        });

    }

    @Override
    public void cancel() {
        // Each call is canceled and then cleared, so a second cancel() does nothing.
        if (mPostCall != null) {
            mPostCall.cancel();
            mPostCall = null;
        }

        if (mGetCall != null) {
            mGetCall.cancel();
            mGetCall = null;
        }
    }
}
