/*
 * Describes an OTA download: a status, optional per-module progress and an optional reason. It is
 * a subtype of AppHubBaseResponse. progress has no SerializedName, so its JSON key is its property
 * name.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

data class BaseStationOTADownloadingResponse(@SerializedName("status")
                                             val status: OTAStatus,
                                             val progress: BaseStationOTADownloadingProgressResponse?,
                                             @SerializedName("reason")
                                             val reason: String?) : AppHubBaseResponse()
