/*
 * Maps a retrofit HttpException to HttpResponseException, keeping the status code, status message
 * and error body text.
 */
@file:JvmName("PcsCameraRepositoryImplKt")

package com.normetra.mobile.features.outdoor_monitoring.data.repositories.camera

import com.normetra.mobile.network.common.exceptions.HttpResponseException
import retrofit2.HttpException

/** Conversion to the more abstracted exception layer. */
internal fun HttpException.toHttpResponseException(): HttpResponseException {
    // A missing response or error body yields an empty string.
    return HttpResponseException(
        code(),
        message(),
        response()?.errorBody()?.string() ?: ""
    )
}
