/*
 * Holds the features a subscription grants, as read from JSON with Gson: sets of enum values for
 * sensors, alarm modes, alerts, dispatch and remote control, two flags, a custom PIN limit, and
 * nested groups for camera, base station, support, timeline, user management, outdoor monitoring
 * and app features.
 */
package com.normetra.mobile.network.yodaservice.common

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.yodaservice.enums.AlarmMode
import com.normetra.mobile.network.yodaservice.enums.AlertChannel
import com.normetra.mobile.network.yodaservice.enums.DispatchTypes
import com.normetra.mobile.network.yodaservice.enums.MonitoredPanicCondition
import com.normetra.mobile.network.yodaservice.enums.MonitoredSensorsType
import com.normetra.mobile.network.yodaservice.enums.RemoteControl
import com.normetra.mobile.network.yodaservice.enums.SubscriptionAlertType
import com.normetra.mobile.network.yodaservice.enums.SupportedIntegration
import com.normetra.mobile.data.model.TimelineFeatures

data class SubscriptionFeatures(
    val monitoredSensorsTypes: Set<MonitoredSensorsType> = setOf(),
    val monitoredPanicConditions: Set<MonitoredPanicCondition> = setOf(),
    @SerializedName("cellCommunicationBackup")
    val hasCellCommunicationBackup: Boolean = false,
    val alarmModes: Set<AlarmMode> = setOf(),
    val supportedIntegrations: Set<SupportedIntegration> = setOf(),
    val cameraFeatures: SubscriptionCameraFeatures? = null,
    @SerializedName("support")
    val subscriptionSupport: SubscriptionSupport? = null,
    val alertTypes: Set<SubscriptionAlertType> = setOf(),
    @SerializedName("timeline")
    val timelineFeatures: TimelineFeatures? = null,
    val alertChannels: Set<AlertChannel> = setOf(),
    val remoteControl: Set<RemoteControl> = setOf(),
    val dispatchTypes: Set<DispatchTypes> = setOf(),
    val isProfessionallyMonitored: Boolean = false,
    val baseStationFeatures: SubscriptionBaseStationFeatures? = null,
    @SerializedName("userManagement")
    val userManagementFeatures: UserManagementFeatures? = null,
    val outdoorMonitoring: SubscriptionOutdoorMonitoring? = null,
    val appFeatures: AppFeatures? = null,
    val maxCustomPins: Int? = null
)
