package com.normetra.mobile.workers.download_file

/**
 * Names the four notification states of a download.
 */
internal enum class DownloadStage {
    STARTING,
    IN_PROGRESS,
    ERROR,
    SUCCESS
}
