/*
 * Fires a POST with an empty body at the given URL and records the outcome as an analytics event
 * tagged with the message type and the inbox sub-channel. A successful response sends the success
 * event. A non-successful code, a thrown exception or a cancellation sends the error event and a
 * log line. Exceptions are caught rather than rethrown, so callers get nothing back.
 */
package com.normetra.mobile.features.dashboard.inbox.triggerapi

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.extensions.await
import com.normetra.openapi.appcomm.model.Communication

import java.util.concurrent.CancellationException

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

class TriggerApiDataSourceImpl(
    private val okHttpClient: OkHttpClient,
    private val analyticsRepository: AnalyticsRepository,
) : TriggerApiDataSource {

    /**
     * NonCancellable lets the request and its analytics finish even if the caller's coroutine is
     * cancelled midway.
     */
    override suspend fun triggerApi(
        url: HttpUrl,
        messageType: String,
    ) = withContext(NonCancellable) {
        val request: Request = Request.Builder()
            .url(url)
            .post(ByteArray(0).toRequestBody())
            .build()

        try {
            // use closes the response on both branches.
            okHttpClient.newCall(request).await().use { response ->
                if (response.isSuccessful) {
                    analyticsRepository.send(
                        analyticsEvent = AnalyticsEvent.AppCommunication_TriggerApi_Success,
                        data = *arrayOf(
                            "messageType" to messageType,
                            "subChannel" to Communication.SubChannels.INBOX
                        )
                    )
                } else {
                    onTriggerApiError(messageType)
                    Timber.w("Trigger API call for URL $url failed with code: ${response.code}")
                }
            }
        } catch (throwable: CancellationException) {
            // This clause must precede the Exception clause, which would otherwise catch it. With
            // NonCancellable in place cancellation is not expected, yet it is still logged and
            // reported as an error.
            Timber.e(
                throwable,
                "Unexpected cancellation in trigger API call for URL $url"
            )
            onTriggerApiError(messageType)
        } catch (throwable: Exception) {
            onTriggerApiError(messageType)
            Timber.e(throwable, "Trigger API call for URL $url failed with exception.")
        }
    }


    private fun onTriggerApiError(messageType: String) {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.AppCommunication_TriggerApi_Error,
            data = *arrayOf(
                "messageType" to messageType,
                "subChannel" to Communication.SubChannels.INBOX
            )

        )
    }

}
