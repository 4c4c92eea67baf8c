package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDispositionReason
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringState
import com.normetra.mobile.network.common.typeadapters.ISOInstantTypeAdapter
import java.time.Instant

data class AlarmMonitoringDetails(
    /** Alarm state of the monitoring specialist. */
    @SerializedName("state")
    val monitoringState: AlarmMonitoringState,

    /** Monitoring service provider for the system, or null. */
    @SerializedName("monitoringServiceProviderId")
    val monitoringProviderId: String?,

    /** Identity of the monitoring specialist assigned to this alarm. */
    @SerializedName("monitoringSpecialist")
    val monitoringSpecialist: MonitoringSpecialist?,

    /** Result the monitoring specialist gave after this alarm. */
    @SerializedName("disposition")
    val monitoringDisposition: AlarmMonitoringDisposition?,

    /** Reason for the alarm’s monitoring disposition. */
    val dispositionReason: AlarmMonitoringDispositionReason?,

    /** Time the alarm was completed or null if it has not completed. */
    @JsonAdapter(ISOInstantTypeAdapter::class)
    @SerializedName("completedTimestamp")
    val alarmCompletedTimestamp: Instant?,
)
