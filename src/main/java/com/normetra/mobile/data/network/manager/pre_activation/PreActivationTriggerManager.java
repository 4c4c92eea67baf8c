/*
 * Contract for triggering pre-activation completion of an account's system. Listener separates
 * parsed backend SS3 errors from thrown transport failures.
 */
package com.normetra.mobile.data.network.manager.pre_activation;

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;

public interface PreActivationTriggerManager {

	void triggerActivation(String accountId, String systemId, Listener listener);

	interface Listener {
		void onSuccess();

		void onFailure(BackendErrorSS3 backendErrorSS3);

		void onFailure(Throwable throwable);
	}
}
