/*
 * The three kinds of streaming failure passed to onStreamingError.
 */
package com.normetra.mobile.features.media.video.common

enum class CameraStreamingErrorType {
    CAMERA_DISCONNECTED_ERROR,
    UNABLE_TO_STREAM_ERROR,
    CONNECTION_DROPPED_ERROR
}
