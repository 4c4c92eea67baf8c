/*
 * Wraps an ApiGatewayError and uses the error's type, as text, for the exception message.
 */
package com.normetra.mobile.network.common.exceptions

import com.normetra.mobile.network.gatewayservice.responses.ApiGatewayError

class ApiGatewayErrorException(val apiGatewayError: ApiGatewayError) : Exception((apiGatewayError.type.toString()))
