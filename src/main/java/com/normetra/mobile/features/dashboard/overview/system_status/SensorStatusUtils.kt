/*
 * Sorts a snapshot of sensors and cameras into five problem lists for a system-status summary.
 * processOfflineAndLowBatterySensors walks all sensors first, then all cameras, and appends mapped
 * SystemStatusDevice entries to local lists that it packs into a DeviceStatusData. The two private
 * mappers build those entries. One device may land in several lists, and each list keeps input
 * order with sensors ahead of cameras.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.data.models.extensions.cameraSerial
import com.normetra.mobile.data.models.extensions.dashboardCameraStatus
import com.normetra.mobile.data.models.extensions.getDisplayPairableCameraConnectionStrength
import com.normetra.mobile.data.models.extensions.identifyingName
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.models.extensions.isPairableToBS
import com.normetra.mobile.features.dashboard.cameras.DashboardCameraStatus
import com.normetra.mobile.features.system_status.view_model.SystemStatusCamera
import com.normetra.mobile.features.system_status.view_model.SystemStatusDevice
import com.normetra.mobile.features.system_status.view_model.SystemStatusSensor
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.utils.BatteryLevelUtils

/**
 * Process sensors and cameras to categorize them into device status lists.
 *
 * @param cameras List of PbCamera objects to process
 * @param sensors List of PbSensorV3 objects to process
 * @return DeviceStatusData containing categorized devices
 */
fun processOfflineAndLowBatterySensors(cameras: List<PbCamera>, sensors: List<PbSensorV3>): DeviceStatusData {
    val offlineDevices = mutableListOf<SystemStatusDevice>()
    val lowBatteryDevices = mutableListOf<SystemStatusDevice>()
    val emptyBatteryDevices = mutableListOf<SystemStatusDevice>()
    val openEntrySensors = mutableListOf<SystemStatusDevice>()
    val poorConnectivityDevices = mutableListOf<SystemStatusDevice>()

    // It is a local function so it can append to the enclosing lists. dashboardCameraStatus
    // settles empty battery or offline first, and only the other cameras reach the battery and
    // signal checks.
    fun PbCamera.addCameraToAppropriateListNew() {
        val cameraStatus = dashboardCameraStatus()
        when (cameraStatus) {
            is DashboardCameraStatus.BatteryEmpty -> emptyBatteryDevices.add(toSystemStatusCamera())
            is DashboardCameraStatus.Offline -> offlineDevices.add(toSystemStatusCamera())
            else -> {
                // Battery checks run only when model.isPairableToBS() holds, the status is not
                // OFFLINE and a battery percentage is reported. Other cameras go straight to the
                // signal check.
                if (this.model.isPairableToBS() &&
                    this.status != PbCamera.Status.OFFLINE &&
                    this.cameraStatus?.hasBatteryPercentage() == true
                ) {
                    // A camera listed for its battery is not checked for connectivity
                    if (BatteryLevelUtils.isBatteryIndicatorLow(
                            this.cameraStatus?.batteryPercentage,
                            this.currentState.batteryCharging
                        )
                    ) {
                        lowBatteryDevices.add(this.toSystemStatusCamera())
                        return
                    } else if (BatteryLevelUtils.isBatteryIndicatorEmpty(
                            this.cameraStatus?.batteryPercentage,
                            this.currentState.batteryCharging
                        )
                    ) {
                        // A camera whose indicator reads empty here is still added to
                        // lowBatteryDevices, not emptyBatteryDevices.
                        lowBatteryDevices.add(this.toSystemStatusCamera())
                        return
                    }
                }
                // This is reached when the battery checks were skipped or neither indicator fired.
                // A WEAK display strength then lists the camera as poorly connected.
                if (this.getDisplayPairableCameraConnectionStrength() == CameraConnectionStrength.WEAK) {
                    poorConnectivityDevices.add(this.toSystemStatusCamera())
                }
            }
        }
    }

    // PIN_PAD sensors are skipped entirely, so they never appear in any list.
    sensors.forEach { sensor ->
        if (sensor.type != PbSensorType.PIN_PAD) {
            // The first matching branch wins. An offline sensor at BATTERY_CRITICAL goes only to
            // empty battery, and an offline camera-as-sensor goes to neither list.
            when {
                !sensor.online && sensor.batteryLevel == PbSensorV3.BatteryLevel.BATTERY_CRITICAL -> emptyBatteryDevices.add(sensor.toSystemStatusSensor())
                !sensor.online && !sensor.type.isCameraAsSensor -> offlineDevices.add(sensor.toSystemStatusSensor())
            }

            // Only online sensors count here, so an offline critical sensor is not also listed as
            // low. Camera-as-sensor types are excluded.
            if ((sensor.batteryLevel == PbSensorV3.BatteryLevel.BATTERY_CRITICAL || sensor.batteryLevel == PbSensorV3.BatteryLevel.BATTERY_LOW) &&
                sensor.online && sensor.type?.isCameraAsSensor != true
            ) {
                lowBatteryDevices.add(sensor.toSystemStatusSensor())
            }

            // Only ENTRY_SENSOR types are checked, and a triggered one counts as open.
            when (sensor.type) {
                PbSensorType.ENTRY_SENSOR -> if (sensor.triggered) {
                    openEntrySensors.add(sensor.toSystemStatusSensor())
                }
                else -> {}
            }

            // This is independent of the checks above, so an online, triggered ENTRY_SENSOR at
            // BATTERY_LOW and RSSI_POOR appears in low battery, open entry and poor connectivity.
            if (sensor.online && sensor.rssiLevel == PbSensorV3.RSSILevel.RSSI_POOR) {
                poorConnectivityDevices.add(sensor.toSystemStatusSensor())
            }
        }
    }

    cameras.forEach { it.addCameraToAppropriateListNew() }

    return DeviceStatusData(
        offlineDevices,
        lowBatteryDevices,
        emptyBatteryDevices,
        openEntrySensors,
        poorConnectivityDevices
    )
}


private fun PbSensorV3.toSystemStatusSensor(): SystemStatusDevice =
    SystemStatusSensor(this.serial, this.name, this.identifyingName(), this.type)

/**
 * The name and firmware version come from the camera's settings rather than its top-level fields.
 */
private fun PbCamera.toSystemStatusCamera(): SystemStatusDevice = SystemStatusCamera(
    uuid = this.uuid,
    serial = this.cameraSerial,
    name = this.settings.name,
    model = this.model,
    firmwareVersion = this.settings.admin.firmwareVersion
)
