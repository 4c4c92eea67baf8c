/*
 * Fixed set of subscription cancellation reasons, which CancellationRequest carries as its
 * cancellationReason.
 */
package com.normetra.mobile.network.apphubservice.requests

@Suppress("EnumNaming")
enum class CancelSubscriptionReason {
    CHANGED_SECURITY_COMPANY, CUSTOMER_SERVICE_ISSUES, MOVING_LEAVING, MOVING_TAKING, NOT_USING_SYSTEM,
    PLAN_PRICING, PROPERTY_UNDER_MANAGEMENT, TECH_ISSUES, OTHER
}
