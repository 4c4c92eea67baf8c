/*
 * Gson wrapper whose only content is the object under the "subscription" key, exposed read-only.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;

public class SubscriptionResponse {

    @SerializedName("subscription")
    SsSubscription subscription;

    public SsSubscription getSubscription() {
        return subscription;
    }
}
