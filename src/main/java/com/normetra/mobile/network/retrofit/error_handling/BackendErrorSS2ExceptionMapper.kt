package com.normetra.mobile.network.retrofit.error_handling

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2
import retrofit2.HttpException

/**
 * Reads the error body as a [BackendErrorSS2]; a body that is not one gives
 * [BackendErrorSS2.getUnknownType].
 *
 * @param arguments the invoked service method's arguments (see [ExceptionsMapper])
 */
class BackendErrorSS2ExceptionMapper(@Suppress("unused") private val arguments: List<Any?>) : HttpExceptionMapper {

    override fun map(exception: HttpException): Throwable {
        val error = try {
            exception.errorBodyString()?.let { Gson().fromJson(it, BackendErrorSS2::class.java) }
        } catch (e: JsonParseException) {
            null
        }
        return BackendErrorSS2Exception(error ?: BackendErrorSS2.getUnknownType())
    }
}
