/*
 * Wraps a Retrofit call so that failed requests are logged under one tag before the result reaches
 * the caller's callback. Only the asynchronous enqueue path logs and maps errors, while execute
 * and the other Call members pass straight to the delegate. Transport failures are classed as
 * NO_INTERNET or PARSING, and JSON parse failures are handed on as ParseException. Non-2xx
 * responses are classed as BACKEND. When the service method carries an ExceptionsMapper
 * annotation, such a response becomes a mapped failure instead of a response. Bodies are left out
 * of the log for paths that match the sensitive patterns.
 */
package com.normetra.mobile.network.retrofit

import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.retrofit.error_handling.ExceptionsMapper
import com.normetra.mobile.network.retrofit.error_handling.HttpExceptionMapper

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import kotlin.text.Charsets

import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.ResponseBody

import okio.Buffer
import okio.Timeout

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

import timber.log.Timber

internal class LoggedCall(
    private val delegate: Call<Any>,
) : Call<Any> {

    companion object {
        private const val API_CALL_FAILURE_TAG = "ApiCallFailure"
        private const val NEW_LINE = '\n'

        private const val ERROR_TYPE = "Error Type: "
        private const val URL = "Url: "
        private const val HTTP_METHOD = "Http Method: "
        private const val RESPONSE_CODE = "Response Code: "
        private const val RESPONSE_BODY = "Response Body: "
        private const val REQUEST_BODY = "Request Body: "

        // Bodies of calls to these paths are never written to the log
        private val sensitivePaths = listOf(
            "/paymentMethods",
            "/loginInfo",
            "/pins",
            "/subscriptions/\\d+$",
        ).map { Pattern.compile(it) }

        /**
         * Shared by every call; SimpleDateFormat is not thread-safe, so it is only used inside
         * synchronized(DATE_FORMAT).
         */
        private val DATE_FORMAT = SimpleDateFormat("dd-M-yyyy hh:mm:ss", Locale.US)

        /**
         * Uses find, so a pattern may match anywhere in the path: "/v1/subscriptions/42" matches
         * "/subscriptions/\d+$", but "/v1/subscriptions/42/items" does not, because of the end
         * anchor.
         */
        internal fun isSensitivePath(url: String): Boolean {
            if (sensitivePaths.isEmpty()) {
                return false
            } else {
                sensitivePaths.forEach {
                    if (it.matcher(url).find()) {
                        return true
                    }
                }
            }

            return false
        }
    }

    /**
     * BACKEND is used only for non-2xx responses; the other two values come only from onFailure.
     */
    enum class ErrorTypes {
        BACKEND, PARSING, NO_INTERNET
    }

    /**
     * The caller's callback is wrapped so that every result passes through the logging and mapping
     * below before it is delivered.
     */
    override fun enqueue(callback: Callback<Any>) = delegate.enqueue(object : Callback<Any> {
        override fun onFailure(call: Call<Any>, t: Throwable) {
            val request = call.request()
            val requestBody = request.body?.convertToString()
            // Gson's MalformedJsonException is itself an IOException, so parse errors are excluded
            // explicitly. Any other IOException counts as NO_INTERNET, and every remaining
            // throwable is reported as PARSING. A response code of 0 keeps the code line out of
            // the message.
            val errorMessage = constructErrorMessage(
                errorType = if (t is IOException && !t.isJsonParseException()) ErrorTypes.NO_INTERNET else ErrorTypes.PARSING,
                onFailureErrorMsg = t.message,
                url = request.url,
                httpMethod = request.method,
                responseCode = 0,
                responseBody = null,
                requestBody = requestBody,
            )
            Timber.tag(API_CALL_FAILURE_TAG).e(errorMessage)
            // JSON parse failures are wrapped in ParseException along with the request body text,
            // and other throwables pass on unchanged.
            val mappedException = t.mapFailureThrowable(responseBody = requestBody)
            callback.onFailure(call, mappedException)
        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // Successful responses pass through untouched and are not logged.
            if (response.isSuccessful) {
                callback.onResponse(call, response)
            } else {
                val request = response.raw().request
                val errorMessage = constructErrorMessage(
                    errorType = ErrorTypes.BACKEND,
                    onFailureErrorMsg = null,
                    url = request.url,
                    httpMethod = request.method,
                    responseCode = response.code(),
                    responseBody = getResponseErrorBody(response.errorBody()),
                    requestBody = request.body?.convertToString(),
                )
                Timber.tag(API_CALL_FAILURE_TAG).e(errorMessage)

                // With a mapper, the HttpException is converted and delivered as a failure. With
                // no mapper, or if map returns null, the error response is delivered as an
                // ordinary response.
                getExceptionMapper(call)
                    ?.map(HttpException(response))
                    ?.let { callback.onFailure(call, it) }
                    ?: callback.onResponse(call, response)
            }
        }
    })

    /**
     * The clone is wrapped again, so a retried call keeps the logging.
     */
    override fun clone(): Call<Any> = LoggedCall(delegate.clone())

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * Synchronous execution bypasses all logging and mapping.
     */
    override fun execute(): Response<Any> = delegate.execute()

    /**
     * Finds the service method through the request's Invocation tag. If that method has
     * ExceptionsMapper, the mapper class is built through its first constructor, with the call's
     * argument list passed as the single argument. A missing tag, a missing constructor or a
     * failed cast yields null.
     */
    private fun getExceptionMapper(call: Call<Any>): HttpExceptionMapper? {
        return try {
            call
                .request()
                .tag(Invocation::class.java)
                ?.let { invocation ->
                    invocation
                        .method()
                        .getAnnotation(ExceptionsMapper::class.java)
                        ?.let { exceptionMappingAnnotation ->
                            exceptionMappingAnnotation
                                .value.java
                                .constructors
                                .first()
                                .newInstance(invocation.arguments()) as HttpExceptionMapper
                        }
                }
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * Builds the log text one line per field: timestamp, error type, optional failure message,
     * URL, method, code (only when non-zero), then the bodies. Null or empty bodies are omitted.
     */
    private fun constructErrorMessage(
        errorType: ErrorTypes,
        onFailureErrorMsg: String?,
        url: HttpUrl,
        httpMethod: String,
        responseCode: Int,
        responseBody: String?,
        requestBody: String?,
    ): String = with(StringBuilder()) {
        append(synchronized(DATE_FORMAT) { DATE_FORMAT.format(Date()) })
        append(NEW_LINE)
        append(ERROR_TYPE).append(errorType).append(NEW_LINE)
        if (onFailureErrorMsg != null) {
            append(onFailureErrorMsg).append(NEW_LINE)
        }
        append(URL).append(url.toString()).append(NEW_LINE)
        append(HTTP_METHOD).append(httpMethod).append(NEW_LINE)
        if (responseCode != 0) {
            append(RESPONSE_CODE).append(responseCode).append(NEW_LINE)
        }
        // Only the encoded path is matched, so query strings do not affect whether bodies are
        // hidden.
        if (!isSensitivePath(url.encodedPath)) {
            if (!responseBody.isNullOrEmpty()) {
                append(RESPONSE_BODY).append(responseBody).append(NEW_LINE)
            }
            if (!requestBody.isNullOrEmpty()) {
                append(REQUEST_BODY).append(requestBody).append(NEW_LINE)
            }
        }
        toString()
    }

    /**
     * Returns null when there is no error body. It returns an empty string when the content is not
     * a JSON object or cannot be read. Otherwise it returns the object re-serialized by
     * JSONObject.
     */
    private fun getResponseErrorBody(errorBody: ResponseBody?): String? {
        var result = ""
        return errorBody?.run {
            // Read from a copy so the original error body stays readable
            val errorBodySource = source().buffer.clone()
            try {
                result = JSONObject(errorBodySource.readString(Charsets.UTF_8)).toString()
            } catch (e: JSONException) {
                Timber.tag(API_CALL_FAILURE_TAG).w(e)
            } catch (e: IOException) {
                Timber.tag(API_CALL_FAILURE_TAG).w(e)
            } finally {
                errorBodySource.close()
            }
            result
        }
    }

    private fun Throwable.mapFailureThrowable(responseBody: String?) =
        if (isJsonParseException()) ParseException(this, responseBody) else this
}
