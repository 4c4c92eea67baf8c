/*
 * Asks the backend to complete pre-activation of a system, identifying the base station by its
 * serial and extended serial. Both serials come from the base-station communication utility. Each
 * call enqueues one request. A successful status reports onSuccess. An error status is parsed into
 * an SS3 error object for onFailure, while a network or conversion failure passes its Throwable to
 * the other onFailure overload.
 */
package com.normetra.mobile.data.network.manager.pre_activation;

import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.requests.TriggerPreActivationCompletionRequest;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class YodaPreActivationTriggerManager implements PreActivationTriggerManager {

	private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;

	private final NormeTraRestService mRestClient;

	public YodaPreActivationTriggerManager(BaseStationCommunicationUtility baseStationCommunicationUtility) {
		mBaseStationCommunicationUtility = baseStationCommunicationUtility;
		// The REST service is fetched from Koin once, at construction, so this instance keeps
		// using whatever service was in scope at that moment.
		mRestClient = KoinScopeUtilsKt.getYodaRestService();
	}

	@Override
	public void triggerActivation(String accountId, String systemId, Listener listener) {
		// The serials are read on every call, not cached, so they reflect the device the utility
		// is talking to when activation is triggered.
		String baseStationSerial = mBaseStationCommunicationUtility.getDeviceSerial();
		String baseStationExtendedSerial = mBaseStationCommunicationUtility.getDeviceExtendedSerial();
		TriggerPreActivationCompletionRequest request = new TriggerPreActivationCompletionRequest(baseStationSerial, baseStationExtendedSerial);
		// The third argument is fixed at false for every request made here.
		mRestClient.triggerPreActivationCompletion(accountId, systemId, false, request).enqueue(new Callback<Void>() {
			@Override
			@EverythingIsNonNull
			public void onResponse(Call<Void> call, Response<Void> response) {
				if (response.isSuccessful()) {
					listener.onSuccess();
				} else {
					listener.onFailure(NetworkErrorHandlerUtility.extractSS3ErrorObject(response));
				}
			}

			@Override
			@EverythingIsNonNull
			public void onFailure(Call<Void> call, Throwable t) {
				listener.onFailure(t);
			}
		});
	}
}
