package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.data.model.SsSubscription;

/**
 * The type Subscription response.
 */
public class SubscriptionResponse {
	/**
	 * The Subscription.
	 */
	@SerializedName("subscription")
	SsSubscription subscription;

	/**
	 * Gets subscription.
	 *
	 * @return the subscription
	 */
	public SsSubscription getSubscription() {
		// Null when the response has no "subscription" field.
		return subscription;
	}
}
