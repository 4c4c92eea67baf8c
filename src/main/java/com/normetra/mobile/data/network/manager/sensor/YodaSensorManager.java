/*
 * Loads a system's sensors from the REST service fetched from Koin at construction. It requests
 * either the SS3 sensors form or the SS2 settings form, the latter with SettingsType.ALL. A
 * response succeeds only when the status is successful and the nested sensor data is present;
 * otherwise the error body is parsed into the matching backend error. Transport failures give the
 * failure callback a null error, and cancelled calls produce no callback at all.
 */
package com.normetra.mobile.data.network.manager.sensor;

import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.enums.SettingsType;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorsResponse;
import com.normetra.mobile.network.yodaservice.responses.SettingsResponse;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YodaSensorManager implements SensorManager {

	private final NormeTraRestService mRestClient;

	public YodaSensorManager() {
		mRestClient = KoinScopeUtilsKt.getYodaRestService();
	}

	@Override
	public void getSs3Sensors(String systemId, boolean refreshCache, Ss3Listener listener) {
		mRestClient.getSS3Sensors(systemId, refreshCache).enqueue(new Callback<SS3SensorsResponse>() {
			@Override
			public void onResponse(Call<SS3SensorsResponse> call, Response<SS3SensorsResponse> response) {
				// Only non-null sensors are required here, so an empty sensor list still counts as
				// success.
				if (response.isSuccessful() && response.body() != null && response.body().getSensors() != null) {
					listener.onGetSs3SensorsSuccess(response.body());
				} else {
					// This branch also covers 2xx responses that lacked a body or sensors, so the
					// extractor may be handed a successful response.
					listener.onGetSs3SensorsFailure(NetworkErrorHandlerUtility.extractSS3ErrorObject(response));
				}
			}

			@Override
			public void onFailure(Call<SS3SensorsResponse> call, Throwable t) {
				// Cancelling the Call silences the listener entirely, so a caller that cancels
				// receives neither callback.
				if (!call.isCanceled()) {
					listener.onGetSs3SensorsFailure(null);
				}
			}
		});
	}

	@Override
	public void getSs2Sensors(String systemId, boolean refreshCache, Ss2Listener listener) {
		mRestClient.getSettings(systemId, SettingsType.ALL, refreshCache).enqueue(new Callback<SettingsResponse>() {
			@Override
			public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
				if (checkSs2SensorsNotNull(response)) {
					listener.onGetSs2SensorsSuccess(response.body());
				} else {
					listener.onGetSs2SensorsFailure(NetworkErrorHandlerUtility.extractSS2ErrorObject(response));
				}
			}

			@Override
			public void onFailure(Call<SettingsResponse> call, Throwable t) {
				if (!call.isCanceled()) {
					listener.onGetSs2SensorsFailure(null);
				}
			}
		});
	}

	private boolean checkSs2SensorsNotNull(Response<SettingsResponse> response) {
		// Each level is checked in order before the next is dereferenced. For example, a 200
		// response whose settings carry no sensors returns false and is sent down the failure
		// path.
		return	response.isSuccessful() && response.body() != null && response.body().getSettings() != null
				&& response.body().getSettings().getSensors() != null;
	}
}
