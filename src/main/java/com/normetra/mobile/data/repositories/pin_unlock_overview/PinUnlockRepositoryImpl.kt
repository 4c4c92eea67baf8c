/*
 * Posts a PIN unlock request and returns the body of a successful reply. On failure, the error
 * body is parsed first as a backend error and then as an unlock response.
 */
package com.normetra.mobile.data.repositories.pin_unlock_overview

import com.google.gson.GsonBuilder
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.requests.PinUnlockRequestBody
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2
import com.normetra.mobile.network.yodaservice.responses.PINUnlockResponse

class PinUnlockRepositoryImpl(
    private val yodaRestService: NormeTraRestService
) : PinUnlockRepository {
    override suspend fun attemptPinUnlock(sid: String?, masterPin: String?, extSerial: String?): PINUnlockResponse {
        val requestBody = PinUnlockRequestBody(masterPin, extSerial)
        // sid must not be null, or !! throws NullPointerException before any request is sent.
        val response = yodaRestService.postPINUnlockSuspend(sid!!, requestBody)
        val unlockBody = response.body()
        return if (response.isSuccessful && unlockBody != null) {
            unlockBody
        } else {
            val gson = GsonBuilder().create()
            val errorString = response.errorBody()?.string()
            // The error body holds either a backend error or a PIN unlock response
            val backendError = gson.fromJson(errorString, BackendErrorSS2::class.java)
            // Only a non-null errorType marks a backend error; otherwise the same text is parsed
            // again below.
            if (backendError?.errorType != null) {
                throw BackendErrorSS2Exception(backendError)
            }
            // A missing or empty error body parses to null and ends in IllegalStateException.
            gson.fromJson(errorString, PINUnlockResponse::class.java) ?: throw IllegalStateException()
        }
    }
}
