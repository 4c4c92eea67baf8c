/*
 * Calls getUserById on a Yoda REST client aimed at a MockWebServer, queues one error response per
 * call and captures the BackendErrorSS3Exception it throws. The cases are a known type name, an
 * unknown type name resolved by its code, and a body that is no backend error at all, as HTML or
 * empty.
 */
package com.normetra.mobile.network.retrofit.error_handling

import com.normetra.mobile.network.TestAuthTokenProvider
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.createYodaRestClient
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3.ErrorType
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Error responses of a core-API call marked @ExceptionsMapper(BackendErrorSS3ExceptionMapper),
 * through the client that the app builds (createYodaRestClient: NormetraCallAdapterFactory, LoggedCall).
 */
@RunWith(RobolectricTestRunner::class)
class BackendErrorSS3ExceptionMapperTest {

    /**
     * The server starts as the test instance is made so that its URL exists for the client on the
     * next line; stop shuts it down after each test.
     */
    private val server = MockWebServer().apply { start() }
    private val service = createYodaRestClient(OkHttpClient(), TestAuthTokenProvider("token"), server.url("/"), null, null)

    @After
    fun stop() = server.shutdown()

    private fun failureFor(code: Int, body: String): BackendErrorSS3Exception {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
        // runBlocking is needed because getUserById suspends; assertThrows fails the test if the
        // call returns or throws any other type.
        return assertThrows(BackendErrorSS3Exception::class.java) { runBlocking { service.getUserById("42") } }
    }

    @Test
    fun errorBodiesBecomeBackendErrors() {
        val busy = failureFor(409, """{"type":"SettingsInProgress","message":"busy","code":"200","statusCode":409}""")
        assertEquals(ErrorType.SETTINGS_IN_PROGRESS, busy.error.errorType)
        assertEquals("busy", busy.message)
        assertEquals(409, busy.error.statusCode)

        // A type name the app does not know falls back to the code.
        val byCode = failureFor(400, """{"type":"SomethingNew","code":"203"}""")
        assertEquals(ErrorType.SENSOR_DOES_NOT_EXIST, byCode.error.errorType)
        // With no statusCode in the body, the error keeps -1 rather than taking the HTTP 400.
        assertEquals(-1, byCode.error.statusCode)

        // A body that is no backend error keeps the HTTP status under the client-side type.
        val gateway = failureFor(502, "<html>Bad gateway</html>")
        assertEquals(ErrorType.CLIENT_SIDE_UNKNOWN, gateway.error.errorType)
        assertEquals(502, gateway.error.statusCode)
        val empty = failureFor(500, "")
        assertEquals(ErrorType.CLIENT_SIDE_UNKNOWN, empty.error.errorType)
        assertEquals(500, empty.error.statusCode)
    }
}
