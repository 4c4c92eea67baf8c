package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.common.LiveOutdoorMonitoring
import com.normetra.mobile.network.yodaservice.common.Sstatus
import com.normetra.mobile.network.yodaservice.common.SubscriptionFeatures
import com.normetra.mobile.network.yodaservice.enums.CapabilityPlanType
import com.normetra.mobile.network.yodaservice.enums.LocationDispatcher

/**
 * Only status, dispatcher, address, contacts, dispatcherInfo, timeZone, autoActivation,
 * liveOutdoorMonitoring, capabilityPlanType and activated may be null; callers must handle their
 * absence. The name, account, plan, signature and isPaidPlan fields are always present.
 * autoActivation is deprecated and its value is to be ignored.
 */
data class LocationInfo(
    val name: String,
    val account: String,
    val accountId: String,
    val locationId: String,
    val capabilityPlanId: String,
    val capabilityPlanName: String,
    val subscriptionFeatures: SubscriptionFeatures,
    val status: Sstatus?,
    val activated: String?,
    val dispatcher: LocationDispatcher?,
    val address: LocationAddress?,
    val contacts: LocationContacts?,
    val signature: String,
    val dispatcherInfo: DispatcherInfo?,
    val timeZone: Int?,
    @Deprecated("Should be ignored in favor of new Pre-activation service data")
    val autoActivation: SsAutoActivation?,
    val liveOutdoorMonitoring: LiveOutdoorMonitoring?,
    val isPaidPlan: Boolean,
    val capabilityPlanType: CapabilityPlanType?,
)
