/*
 * Gives download progress per module. Only baseStation is renamed, from the key basestation; audio
 * and wifi match their property names. wifi is a Number, not an Int.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

data class BaseStationOTADownloadingProgressResponse(@SerializedName("basestation")
                                                     val baseStation: Int,
                                                     val audio: Int,
                                                     val wifi: Number)
