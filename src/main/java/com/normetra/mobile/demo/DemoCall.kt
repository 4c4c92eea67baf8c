/*
 * Retrofit Call that hands back a prebuilt Response without network I/O. When both delay and scope
 * are given, enqueue calls back from a coroutine in scope after the delay, and cancel stops that
 * job. Otherwise, enqueue calls back at once on the calling thread.
 */
package com.normetra.mobile.demo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.time.Duration

class DemoCall<T>(
    private val response: Response<T>,
    private val delay: Duration? = null,
    private val scope: CoroutineScope? = null
) : Call<T> {
    private var executed = false
    private var delayJob: Job? = null

    /**
     * The clone keeps only the response and drops delay and scope, so enqueue on it calls back
     * immediately.
     */
    override fun clone(): Call<T> = DemoCall(response)

    override fun execute(): Response<T> = response.also {
        executed = true
    }

    override fun isExecuted(): Boolean = executed

    override fun cancel() {
        delayJob?.cancel()
    }

    /**
     * True only after a delayed enqueue's job was cancelled; false when nothing was launched.
     */
    override fun isCanceled(): Boolean = delayJob?.isCancelled ?: false

    override fun request(): Request = TODO("Not yet implemented")

    override fun timeout(): Timeout = Timeout.NONE

    override fun enqueue(callback: Callback<T>) {
        if (delay != null && scope != null) {
            delayJob = scope.launch {
                delay(delay)
                callback.onResponse(this@DemoCall, response)
            }
        } else {
            callback.onResponse(this@DemoCall, response)
        }
    }
}
