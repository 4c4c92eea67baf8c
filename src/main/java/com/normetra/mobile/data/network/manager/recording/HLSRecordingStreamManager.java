/*
 * Fetches an HLS streaming session URL for a video event from the mediator service and hands it to
 * a Listener. Failures reach the listener as an event-name string. For HTTP errors and empty
 * bodies, Analytics derives the name from the status code; transport failures get a fixed name.
 */
package com.normetra.mobile.data.network.manager.recording;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.network.mediatorservice.KvsStreamUrlResponse;
import com.normetra.mobile.network.mediatorservice.MediatorRestService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class HLSRecordingStreamManager implements RecordingStreamManager {
	private final MediatorRestService mRestClient;

	public HLSRecordingStreamManager(MediatorRestService restClient) {
		mRestClient = restClient;
	}

	@Override
	public void getStreamingSessionURL(String videoEventId, Listener listener) {
		mRestClient.getHlsStreamUrl(videoEventId).enqueue(new Callback<KvsStreamUrlResponse>() {
			@Override
			@EverythingIsNonNull
			public void onResponse(Call<KvsStreamUrlResponse> call, Response<KvsStreamUrlResponse> response) {
				// The body is checked for null before getStreamingSessionURL is called on it. The
				// URL inside is passed on unchecked.
				if (response.isSuccessful() && response.body() != null) {
					listener.onSuccess(response.body().getStreamingSessionURL());
				} else {
					// A successful status with no body also lands here, so Analytics may receive a
					// 2xx code.
					listener.onFailure(Analytics.getKVSFailureReasonForCode(response.code()));
				}
			}

			@Override
			@EverythingIsNonNull
			public void onFailure(Call<KvsStreamUrlResponse> call, Throwable throwable) {
				// Transport failures, including cancellation, always report this same constant,
				// whatever the throwable.
				listener.onFailure("Mediator_On_Failure");
			}
		});
	}
}
