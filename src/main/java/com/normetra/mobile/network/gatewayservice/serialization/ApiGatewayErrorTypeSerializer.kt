package com.normetra.mobile.network.gatewayservice.serialization

import com.normetra.mobile.core.serialization.EnumStringSerializer
import com.normetra.mobile.network.gatewayservice.responses.ApiGatewayErrorType

/**
 * Serializer for [ApiGatewayErrorType].
 *
 * This serializer will serialize [ApiGatewayErrorType]s to their string form.
 */
public class ApiGatewayErrorTypeSerializer :
    EnumStringSerializer<ApiGatewayErrorType>(
        entries = ApiGatewayErrorType.entries,
        defaultValue = ApiGatewayErrorType.ABOUT_BLANK,
    )
