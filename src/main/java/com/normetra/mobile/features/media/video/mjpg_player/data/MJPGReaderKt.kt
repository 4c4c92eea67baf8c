/*
 * Holds the frame size limit, the JPEG end-of-image marker and the end check used by MJPGReader.
 */
@file:JvmName("MJPGReaderKt")

package com.normetra.mobile.features.media.video.mjpg_player.data

import java.nio.ByteBuffer

internal const val BUFFER_SIZE = 1024 * 1024 * 5

internal val EOI_MARKER = byteArrayOf(0xFF.toByte(), 0xD9.toByte())

/**
 * Checks the two bytes just before position, not limit.
 */
internal fun ByteBuffer.endsWithJPGMarker(): Boolean =
    position().let { pos ->
        pos >= 2 &&
        get(pos - 1) == EOI_MARKER[1] &&
        get(pos - 2) == EOI_MARKER[0]
    }
