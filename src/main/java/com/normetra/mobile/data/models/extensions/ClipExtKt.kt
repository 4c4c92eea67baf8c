/*
 * Builds JPEG snapshot and MJPEG preview URLs for a recorded clip. Both public functions first cap
 * the requested width at THUMBNAIL_MAX_WIDTH through getThumbnailWidth. For KVS recordings, width
 * (and fps, for MJPEG) is filled into the URI template the clip carries. Other recordings either
 * get a width query parameter on their JPEG link or an MJPEG URL assembled from the environment's
 * tep base URL and the clip uuid.
 */
@file:JvmName("ClipExtKt")

package com.normetra.mobile.data.models.extensions

import com.damnhandy.uri.template.UriTemplate
import com.normetra.mobile.network.yodaservice.enums.RecordingType
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.utils.ApiEnvironment
import javax.annotation.Nonnegative
import okhttp3.HttpUrl.Companion.toHttpUrl

private const val FPS_KEY = "fps"
private const val WIDTH_KEY = "width"
/**
 * Upper bound on the width passed into any URL here; a larger request becomes 1920.
 */
private const val THUMBNAIL_MAX_WIDTH = 1920

internal fun Clip.getJpegSnapshotUrl(imageWidth: Int = THUMBNAIL_MAX_WIDTH): String? {
    val width = getThumbnailWidth(imageWidth)
    return recordingLinks.jpgSnapshotUrl.let {
        when {
            // A null or empty link is returned as is, before toHttpUrl could throw on it.
            it.isNullOrEmpty() -> it
            // The KVS link is an RFC 6570 template; for example, a requested width of 3000 expands
            // as 1920.
            recordingType == RecordingType.KVS -> UriTemplate.fromTemplate(it).set(WIDTH_KEY, width)
                .expand()
            else -> it.toHttpUrl().newBuilder()
                .addQueryParameter(WIDTH_KEY, width.toString()).build().toString()
        }
    }
}

internal fun Clip.getMjpegPreviewUrl(
    apiEnvironment: ApiEnvironment,
    imageWidth: Int = THUMBNAIL_MAX_WIDTH,
    timestamp: Long? = null,
    duration: Long? = null
): String? {
    val width = getThumbnailWidth(imageWidth)
    // Only KVS clips read recordingLinks; every other recording type ignores them and builds the
    // URL from apiEnvironment and uuid.
    return if (recordingType == RecordingType.KVS) {
        val link = recordingLinks.mjpgPreviewUrl
        if (link.isNullOrEmpty())
            link
        else
            UriTemplate.fromTemplate(link).set(FPS_KEY, 1).set(WIDTH_KEY, width).expand()
    } else generateTepMjgpUrlString(apiEnvironment, uuid, width, timestamp, duration)
}

private fun getThumbnailWidth(imageWidth: Int): Int {
    return minOf(imageWidth, THUMBNAIL_MAX_WIDTH)
}

private fun generateTepMjgpUrlString(
    apiEnvironment: ApiEnvironment,
    uuid: String,
    @Nonnegative imageWidth: Int,
    @Nonnegative startTimeStamp: Long?,
    @Nonnegative duration: Long?
): String {
    // A blank uuid throws IllegalArgumentException before any URL is built.
    require(uuid.isNotBlank()) { "UUID value must not be empty!" }
    // Keep the requested width within 50..1280
    val width = if (imageWidth < 50) 50 else if (imageWidth > 1280) 1280 else imageWidth
    // Example: a width of 1920 is clamped to 1280, giving tep/v1/uuid/mjpg?fr=1&x=1280. The ts and
    // duration parameters are appended only when they are non-null.
    return apiEnvironment.tep.newBuilder()
        .addPathSegment("v1")
        .addPathSegment(uuid)
        .addPathSegment("mjpg")
        .addQueryParameter("fr", "1")
        .addQueryParameter("x", width.toString())
        .apply {
            startTimeStamp?.let {
                addQueryParameter("ts", it.toString())
            }
            duration?.let {
                addQueryParameter("duration", it.toString())
            }
        }
        .build().toString()
}
