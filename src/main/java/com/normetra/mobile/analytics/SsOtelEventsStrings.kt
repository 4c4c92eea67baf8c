/*
 * Holds the request_result key and its three possible values: started, failed and canceled.
 */
package com.normetra.mobile.analytics

object SsOtelEventsStrings {
    const val WEBRTC_REQUEST_RESULT = "request_result"
    const val WEBRTC_REQUEST_RESULT_STARTED = "started"
    const val WEBRTC_REQUEST_RESULT_FAILED ="failed"
    const val WEBRTC_REQUEST_RESULT_CANCELED="canceled"
}
