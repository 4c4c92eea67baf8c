@file:JvmName("ProfilesRepositoryImplKt")

package com.normetra.mobile.features.outdoor_monitoring.data.repositories

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns

import kotlin.io.use

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

/**
 * Wrap the content behind [uri] in a [RequestBody], reading it through this [ContentResolver].
 */
internal fun ContentResolver.asRequestBody(uri: Uri): RequestBody = object : RequestBody() {
    override fun contentType(): MediaType? = getType(uri)?.toMediaTypeOrNull()

    // Falls back to -1 (unknown length) when the provider returns no cursor, so OkHttp streams
    // without a fixed size.
    override fun contentLength(): Long = query(uri, null, null, null, null)?.use { cursor ->
        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
        // An empty cursor, a missing SIZE column or a null size also reports an unknown length.
        if (sizeIndex < 0 || !cursor.moveToFirst() || cursor.isNull(sizeIndex)) -1L
        else cursor.getLong(sizeIndex)
    } ?: -1L

    override fun writeTo(sink: BufferedSink) {
        // A null stream writes nothing, sending an empty part instead of failing.
        openInputStream(uri)?.source()?.use { source ->
            sink.writeAll(source)
        }
    }
}

/**
 * Convert a [Bitmap] to a [RequestBody] that can be used in a multipart request.
 */
internal fun Bitmap.asRequestBody(): RequestBody = object : RequestBody() {
    override fun contentType(): MediaType? = "image/jpeg".toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // Compressed at quality 90 on every write, so a retried request re-encodes the bitmap;
        // length stays unknown.
        compress(Bitmap.CompressFormat.JPEG, 90, sink.outputStream())
    }
}
