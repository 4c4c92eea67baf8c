package com.normetra.mobile.network.retrofit.error_handling

import com.normetra.mobile.network.common.exceptions.ApiGatewayErrorException
import com.normetra.mobile.network.gatewayservice.responses.ApiGatewayError
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Reads the error body as an [ApiGatewayError]. A body that is not one gives null, so the caller
 * gets the plain [HttpException].
 *
 * @param arguments the invoked service method's arguments (see [ExceptionsMapper])
 */
class ApiGatewayErrorExceptionMapper(@Suppress("unused") private val arguments: List<Any?>) : HttpExceptionMapper {

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    override fun map(exception: HttpException): Throwable? {
        val body = exception.errorBodyString() ?: return null
        return try {
            ApiGatewayErrorException(json.decodeFromString(ApiGatewayError.serializer(), body))
        } catch (e: SerializationException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
