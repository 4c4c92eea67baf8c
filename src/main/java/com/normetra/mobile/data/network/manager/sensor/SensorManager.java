/*
 * Contract for loading a system's sensors in one of two backend shapes: an SS3 sensors response or
 * an SS2 settings response. Each shape has its own listener and matching backend error type, and
 * refreshCache is passed through to the implementation.
 */
package com.normetra.mobile.data.network.manager.sensor;

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorsResponse;
import com.normetra.mobile.network.yodaservice.responses.SettingsResponse;

public interface SensorManager {

	void getSs3Sensors(String systemId, boolean refreshCache, Ss3Listener listener);

	void getSs2Sensors(String systemId, boolean refreshCache, Ss2Listener listener);

	interface Ss3Listener {
		void onGetSs3SensorsSuccess(SS3SensorsResponse sensorsResponse);

		/**
		 * In the shown implementation, backendError is null when the request failed without any
		 * HTTP response.
		 */
		void onGetSs3SensorsFailure(BackendErrorSS3 backendError);
	}

	interface Ss2Listener {
		void onGetSs2SensorsSuccess(SettingsResponse settingsResponse);

		void onGetSs2SensorsFailure(BackendErrorSS2 backendError);
	}
}
