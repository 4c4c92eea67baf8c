/*
 * Maps each cancellation reason to a localized string resource for display and to a lowercase text
 * value for analytics.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.annotation.StringRes
import com.normetra.mobile.R
import com.normetra.mobile.network.apphubservice.requests.CancelSubscriptionReason

/**
 * The when has no else branch, so it compiles only while its branches cover every reason; a new
 * reason must get a string here.
 */
@StringRes
fun CancelSubscriptionReason.toContentfulString(): Int = when (this) {
        CancelSubscriptionReason.CUSTOMER_SERVICE_ISSUES ->
            R.string.contentful_5w6WpNuPegJue4hrfnlwVW
        CancelSubscriptionReason.TECH_ISSUES ->
            R.string.contentful_5kZqFyluQEiKWl8RWEEaDB
        CancelSubscriptionReason.NOT_USING_SYSTEM ->
            R.string.contentful_1pnUsoYXEf0fTjNtTCfe99
        CancelSubscriptionReason.MOVING_LEAVING ->
            R.string.contentful_4PfUxTbSxmPtbD5ygtFstT
        CancelSubscriptionReason.MOVING_TAKING ->
            R.string.contentful_6oBEd3pf1t8n6uRomScY2w
        CancelSubscriptionReason.PLAN_PRICING ->
            R.string.contentful_3LXEEVFPumiE4SotG88r0f
        CancelSubscriptionReason.CHANGED_SECURITY_COMPANY ->
            R.string.contentful_l6ySmyYwqilv3eEq3vfu0
        CancelSubscriptionReason.OTHER ->
            R.string.contentful_7DuTL39H15WpPvfaLMeWN9
        CancelSubscriptionReason.PROPERTY_UNDER_MANAGEMENT ->
            R.string.contentful_5bAHLafYI4v8dj7wNocnyd
    }

/**
 * Kotlin's lowercase() ignores the device locale, so a reason whose toString is its name, such as
 * PLAN_PRICING, always becomes plan_pricing.
 */
fun CancelSubscriptionReason.toAnalyticsValue(): String = toString().lowercase()
