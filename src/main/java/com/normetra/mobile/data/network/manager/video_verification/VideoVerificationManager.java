/*
 * Posts a system's video-verification opt-in choice to the REST service and reports the result
 * through PostVideoVerificationListener. The no-argument constructor takes the service from Koin
 * scope; the other accepts one directly.
 */
package com.normetra.mobile.data.network.manager.video_verification;

import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoVerificationManager {

	private final NormeTraRestService mRestClient;

	public VideoVerificationManager() {
		this(KoinScopeUtilsKt.getYodaRestService());
	}

	public VideoVerificationManager(NormeTraRestService restClient) {
		mRestClient = restClient;
	}

	public void postVideoVerification(String systemId, boolean optIn, PostVideoVerificationListener listener) {
		mRestClient.postCopsOptIn(systemId, optIn).enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				if (response.isSuccessful()) {
					listener.onPostVideoVerificationSuccess();
				} else {
					// The error body of a non-2xx response is parsed as an SS3 backend error.
					listener.onPostVideoVerificationFailure(NetworkErrorHandlerUtility.extractSS3ErrorObject(response));
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				// Unlike the sensor requests, a cancelled call still reports failure here, always
				// with a null error.
				listener.onPostVideoVerificationFailure(null);
			}
		});
	}

	public interface PostVideoVerificationListener {
		void onPostVideoVerificationSuccess();
		/**
		 * backendError is null when the request failed without an HTTP response, so
		 * implementations must accept null.
		 */
		void onPostVideoVerificationFailure(BackendErrorSS3 backendError);
	}
}
