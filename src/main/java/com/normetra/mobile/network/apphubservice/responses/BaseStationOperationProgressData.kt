/*
 * Wraps optional per-module progress, which is null when no progress is sent.
 */
package com.normetra.mobile.network.apphubservice.responses

data class BaseStationOperationProgressData(val progress: BaseStationOTADownloadingProgressResponse?)
