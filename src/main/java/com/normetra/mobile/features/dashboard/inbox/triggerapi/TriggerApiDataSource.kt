/*
 * Contract for firing a request at a URL for a given message type.
 */
package com.normetra.mobile.features.dashboard.inbox.triggerapi

import okhttp3.HttpUrl

interface TriggerApiDataSource {
    suspend fun triggerApi(
        url: HttpUrl,
        messageType: String,
    )
}
