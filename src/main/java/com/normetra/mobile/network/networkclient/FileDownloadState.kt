/*
 * Closed set of download states. InProgress reports completed against contentLength, and Failed
 * carries the exception that ended the download.
 */
package com.normetra.mobile.network.networkclient

sealed class FileDownloadState {

    object NotStarted : FileDownloadState()

    data class InProgress constructor(
        val contentLength: Long,
        val completed: Long
    ) : FileDownloadState()

    object Completed : FileDownloadState()

    data class Failed(
        val exception: Exception
    ) : FileDownloadState()
}
