/*
 * Fetches a caller-given URL and decodes the response as an HttpUrl.
 */
package com.normetra.mobile.network.mediatorservice

import okhttp3.HttpUrl
import retrofit2.http.GET
import retrofit2.http.Url

interface MediatorRestService {

    @GET
    suspend fun getHlsStreamUrl(
        @Url playbackHlsUrl: String,
    ): HttpUrl
}
