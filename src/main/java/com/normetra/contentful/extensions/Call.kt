/*
 * Turns an OkHttp call into a suspending function: the call is enqueued through the Firebase
 * Performance wrapper so it is traced, and the coroutine resumes with the response or the
 * IOException. Cancelling the coroutine cancels the call.
 */
package com.normetra.contentful.extensions

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        FirebasePerfOkHttpClient.enqueue(
            this,
            object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    // The caller owns the response and must close it; if the coroutine was
                    // cancelled meanwhile, the response is closed here.
                    continuation.resume(response) { _, value, _ -> value.close() }
                }

                override fun onFailure(call: Call, e: IOException) {
                    // A failure that arrives after the coroutine was cancelled, such as one caused
                    // by the cancel below, is dropped.
                    if (!continuation.isCancelled) {
                        continuation.resumeWithException(e)
                    }
                }
            },
        )

        continuation.invokeOnCancellation {
            try {
                // Exceptions from cancel are swallowed so the cancellation handler itself never
                // throws.
                cancel()
            } catch (ignored: Throwable) {
            }
        }
    }
}
