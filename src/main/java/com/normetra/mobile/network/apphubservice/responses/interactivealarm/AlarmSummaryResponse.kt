package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerState
import com.normetra.mobile.network.apphubservice.enums.AlarmDispatchState
import com.normetra.mobile.network.apphubservice.enums.AlarmDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringState
import com.normetra.mobile.network.common.typeadapters.ISOInstantTypeAdapter
import java.time.Instant

/**
 * Summary of a single alarm event.
 */

data class AlarmSummaryResponse(
    /**
     * Uniquely identifies the reference of the alarm.
     */
    @SerializedName("id")
    val alarmId: String,
    /**
     * The service id representing the location/property where the event originated.
     */
    @SerializedName("locationId")
    val locationSid: String,
    /**
     * The timestamp at which the alarm event occurred.
     */
    @SerializedName("createdTimestamp")
    @JsonAdapter(ISOInstantTypeAdapter::class)
    val alarmTimestamp: Instant,
    /**
     * The type of alarm that occurred.
     */
    @SerializedName("category")
    val alarmCategory: AlarmCategory,
    /**
     * ID identifying the monitoring specialist who received the alarm response.
     */
    @SerializedName("monitoringServiceProviderId")
    val monitoringSpecialistProviderId: String,
    /**
     * Current state of the alarm.
     */
    @SerializedName("monitoringState")
    val monitoringState: AlarmMonitoringState,
    /**
     * Current state for monitoring specialist's efforts to reach the customer.
     */
    @SerializedName("customerState")
    val customerContactState: AlarmCustomerState,
    /**
     * If an alarm has been dispatched or not.
     */
    @SerializedName("dispatchState")
    val dispatchState: AlarmDispatchState,
    /**
     * Resolved disposition of the alarm.
     */
    @SerializedName("disposition")
    val alarmDisposition: AlarmDisposition
)
