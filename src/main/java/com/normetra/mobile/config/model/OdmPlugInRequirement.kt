/*
 * Holds eight Boolean flags that kotlinx.serialization maps to and from snake_case keys, one key
 * per property through its @SerialName annotation.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to true, so a key missing from the input decodes as true; for example,
 * an empty JSON object gives an instance with all eight flags true.
 */
@Serializable
data class OdmPlugInRequirement(
    @SerialName("enrollment_reminder_dashboard_cards")
    val enrollmentReminderDashboardCards: Boolean = true,
    @SerialName("plug_in_requirement_comms_setup")
    val plugInRequirementCommsSetup: Boolean = true,
    @SerialName("plug_in_requirement_settings")
    val plugInRequirementSettings: Boolean = true,
    @SerialName("plug_in_requirement_setup")
    val plugInRequirementSetup: Boolean = true,
    @SerialName("unplugged_olympus_camera_settings")
    val unpluggedOlympusCameraSettings: Boolean = true,
    @SerialName("unplugged_olympus_cameras_tab")
    val unpluggedOlympusCamerasTab: Boolean = true,
    @SerialName("unplugged_olympus_dashboard_cards")
    val unpluggedOlympusDashboardCards: Boolean = true,
    @SerialName("unplugged_olympus_dashboard_comms")
    val unpluggedOlympusDashboardComms: Boolean = true
)
