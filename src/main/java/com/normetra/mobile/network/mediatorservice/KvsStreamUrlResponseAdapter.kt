/*
 * Lets Moshi read an OkHttp HttpUrl from a KvsStreamUrlResponse object by parsing its
 * streamingSessionURL, and write a URL back as that object.
 */
package com.normetra.mobile.network.mediatorservice

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class KvsStreamUrlResponseAdapter {
    @FromJson
    fun fromJson(response: KvsStreamUrlResponse) =
        response.streamingSessionURL.toHttpUrl()

    @ToJson
    fun toJson(url: HttpUrl) =
        KvsStreamUrlResponse(url.toString())
}
