package com.normetra.mobile.network.retrofit.error_handling

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import retrofit2.HttpException

/**
 * Reads the error body as a [BackendErrorSS3]. A body that is not one keeps the HTTP message and
 * status under [BackendErrorSS3.ErrorType.CLIENT_SIDE_UNKNOWN].
 *
 * @param arguments the invoked service method's arguments (see [ExceptionsMapper])
 */
class BackendErrorSS3ExceptionMapper(@Suppress("unused") private val arguments: List<Any?>) : HttpExceptionMapper {

    override fun map(exception: HttpException): Throwable {
        val error = try {
            exception.errorBodyString()?.let { Gson().fromJson(it, BackendErrorSS3::class.java) }
        } catch (e: JsonParseException) {
            null
        }
        return BackendErrorSS3Exception(
            error ?: BackendErrorSS3(
                BackendErrorSS3.ErrorType.CLIENT_SIDE_UNKNOWN.error,
                exception.message(),
                BackendErrorSS3.ErrorType.CLIENT_SIDE_UNKNOWN.code,
                exception.code(),
            )
        )
    }
}
