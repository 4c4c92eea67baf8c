/*
 * Asks the mediator REST service for a clip's streaming session URL and reports the result to the
 * caller's Listener. The request is enqueued with Retrofit, so the call returns at once and
 * exactly one Listener method runs later. A successful HTTP status with a body passes the body's
 * URL to onSuccess, and any other response becomes a failure reason through Analytics.
 */
package com.normetra.mobile.network.manager.recording;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.network.responses.KvsStreamUrlResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class HLSRecordingStreamManager implements RecordingStreamManager {
    @Override
    public void getStreamingSessionURL(String clipId, final Listener listener) {
        NormeTraRestClient.
                getMediatorRestService().
                getHlsStreamUrl(clipId).
                enqueue(new Callback<KvsStreamUrlResponse>() {
                    @EverythingIsNonNull
                    @Override
                    public void onResponse(Call<KvsStreamUrlResponse> call, Response<KvsStreamUrlResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            listener.onSuccess(response.body().getStreamingSessionURL());
                        } else {
                            // A non-2xx status, or a 2xx with no body, is turned into a reason
                            // string from its HTTP code; transport errors take the fixed reason
                            // below.
                            listener.onFailure(Analytics.getKVSFailureReasonForCode(response.code()));
                        }
                    }

                    @EverythingIsNonNull
                    @Override
                    public void onFailure(Call<KvsStreamUrlResponse> call, Throwable t) {
                        listener.onFailure("Mediator_On_Failure");
                    }
                });
    }
}
