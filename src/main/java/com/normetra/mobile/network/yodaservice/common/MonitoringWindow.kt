/*
 * A daily time span read from the JSON keys start and end, with both defaulting to midnight.
 */
package com.normetra.mobile.network.yodaservice.common

import com.google.gson.annotations.SerializedName
import java.time.LocalTime

public data class MonitoringWindow(
    @SerializedName("start")
    val startTime: LocalTime = LocalTime.MIN,
    @SerializedName("end")
    val endTime: LocalTime = LocalTime.MIN
)
