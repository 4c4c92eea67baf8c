/*
 * Lists the error kinds that a gateway error's type field can hold; ApiGatewayErrorTypeSerializer
 * encodes and decodes them instead of the default name-based enum handling.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.normetra.mobile.network.gatewayservice.serialization.ApiGatewayErrorTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ApiGatewayErrorTypeSerializer::class)
enum class ApiGatewayErrorType {
    ABOUT_BLANK,
    INVALID_PARAMETER,

    /**
     * Entries from here on name resource-specific failures: missing or inactive records,
     * preactivation eligibility, grant authorization states and payment method problems.
     */
    ACCOUNT_NOT_FOUND,
    CAPABILITY_PLAN_NOT_FOUND,
    COMMUNICATION_CONFIGURATION_NOT_FOUND,
    COMMUNICATION_CONFIGURATION_INACTIVE,
    COMMUNICATION_TEMPLATE_NOT_FOUND,
    COMMUNICATION_TEMPLATE_INACTIVE,
    LOCATION_NOT_FOUND,
    LOCATION_PREACTIVATION_INELIGIBLE,
    LOCATION_GRANT_AUTHORIZATION_NOT_FOUND,
    LOCATION_GRANT_AUTHORIZATION_USER_LIMIT_EXCEEDED,
    LOCATION_GRANT_AUTHORIZATION_ALREADY_ACCEPTED,
    LOCATION_GRANT_INVITATION_EXPIRED,
    LOCATION_GRANT_AUTHORIZATION_NOT_SYNCED,
    LOCATION_GRANT_AUTHORIZATION_ALREADY_EXISTS,
    MONITORING_LOCATION_NOT_FOUND,
    PREACTIVATION_NOT_FOUND,
    PREACTIVATION_VALIDATION_FAILED,
    PAYMENT_METHOD_NOT_FOUND,
    PAYMENT_METHOD_INVALID,
}
