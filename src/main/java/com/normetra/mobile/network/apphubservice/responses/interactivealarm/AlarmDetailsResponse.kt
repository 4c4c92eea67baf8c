package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState
import com.normetra.mobile.network.common.typeadapters.ISOInstantTypeAdapter
import java.time.Instant

/**
 * Gson model for one alarm's details. Gson fills fields without calling the constructor, so
 * non-null types here are not enforced: a missing key leaves null in a field Kotlin treats as
 * non-null, and the failure shows up later on first use. Only alarmExperienceStateArray,
 * alarmDisposition and attributes are declared nullable. Unlike createdTimestamp, stateTimestamp
 * has no ISOInstantTypeAdapter, so it is parsed by whatever Instant adapter the Gson instance is
 * configured with.
 */
data class AlarmDetailsResponse(
    /** ID of this alarm. */
    @SerializedName("id")
    val alarmId: String,

    /** System unique identifier. */
    @SerializedName("locationId")
    val locationSid: String,

    /**
     * Time when the alarm was created
     */
    @JsonAdapter(ISOInstantTypeAdapter::class)
    @SerializedName("createdTimestamp")
    val alarmTimestamp: Instant,

    /** The category of alarm this is. */
    @SerializedName("category")
    val alarmCategory: AlarmCategory,

    /** List of [AlarmExperienceState] that occurred during the alarm. */
    @SerializedName("alarmExperienceStateArray")
    val alarmExperienceStateArray: List<AlarmExperienceState>?,

    /** Signal which is currently governing the alarm state */
    @SerializedName("governingSignal")
    val governingAlarmSignal: InteractiveAlarmSignal,

    /** Signal that triggered this alarm. */
    @SerializedName("triggeringSignal")
    val triggeringAlarmSignal: InteractiveAlarmSignal,

    /** Details of alarm state for the monitoring team. */
    @SerializedName("monitoring")
    val monitoringDetails: AlarmMonitoringDetails,

    /** Status of the customer call for this alarm. */
    @SerializedName("customer")
    val customerCallDetails: AlarmCustomerCallState,

    /** Dispatch details surrounding an alarm. */
    @SerializedName("dispatch")
    val dispatchDetails: AlarmDispatchDetails,

    /** Disposition of alarm. */
    @SerializedName("disposition")
    val alarmDisposition: AlarmDisposition?,

    /**
     * Additional information about an alarm.  Not
     * all alarms will have all attributes.
     */
    @SerializedName("attributes")
    val attributes: AlarmDetailsAttributes?,

    @SerializedName("stateTimestamp")
    val stateTimestamp: Instant,
)
