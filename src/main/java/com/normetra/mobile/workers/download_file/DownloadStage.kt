package com.normetra.mobile.workers.download_file

/**
 * Names the four notification states above; private to this file.
 */
private enum class DownloadStage {
    STARTING,
    IN_PROGRESS,
    ERROR,
    SUCCESS
}
