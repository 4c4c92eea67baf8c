/*
 * One-shot events that the cancellation confirmation screen reacts to.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

enum class CancelSubscriptionConfirmEvent {
    CancelRequestSuccess,
}
