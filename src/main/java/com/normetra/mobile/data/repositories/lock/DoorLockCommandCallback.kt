/*
 * Bridges a Retrofit Callback to a suspended Continuation. A successful HTTP response resumes it
 * with true, while a non-2xx response or a transport failure resumes it with an exception.
 */
package com.normetra.mobile.data.repositories.lock

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/** Http request callback for handling operations with door lock. */
internal class DoorLockCommandCallback(
    private val cont: Continuation<Boolean>
) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            cont.resume(true)
        } else {
            // HttpException keeps the response, so callers can read its status code.
            cont.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        cont.resumeWithException(t)
    }
}
