/*
 * Closed set of download states: Update pairs a Long key with an inclusive IntRange, two cases
 * carry a timestamp, and four error objects carry no data.
 */
package com.normetra.mobile.features.media.video.mjpg_player

sealed class MjpegDownloadEvent {

  data class Update(
    val key: Long,
    val range: IntRange,
  ) : MjpegDownloadEvent()

  object Started : MjpegDownloadEvent()
  data class RecordingAvailable(val startTimeTs: Long) : MjpegDownloadEvent()

  data class Completed(val timestamp: Long) : MjpegDownloadEvent()
  object IOError : MjpegDownloadEvent()
  object VideoNotFoundError : MjpegDownloadEvent()
  object VideoRemovedError : MjpegDownloadEvent()
  object EndOfFileError : MjpegDownloadEvent()
}
