/*
 * Keeps device lists in memory for each sid, each in a MutableStateFlow of PbDevices that
 * devices() exposes and that every writer changes through update. A sid's flow is created on first
 * use from the default instance, so an unknown sid gives empty lists rather than failing. Writers
 * build a new message with copy, or return the same one when nothing changed. Both sensor
 * replacers write one shared sync time.
 */
package com.normetra.mobile.datastore

import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.PbSensorV3
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class MemoryDevicesDataSource : DevicesDataSource {

	/**
	 * One flow per sid, added by flowBySid and never removed.
	 */
	private val map = mutableMapOf<String, MutableStateFlow<PbDevices>>()

	/**
	 * Collectors get the current value at once, then each later change for that sid.
	 */
	override fun devices(sid: String): Flow<PbDevices> = map.flowBySid(sid)

	override suspend fun replaceCameras(sid: String, cameras: List<PbCamera>) {
		map.flowBySid(sid).update { set ->
			set.copy { this.cameras.clear(); this.cameras.addAll(cameras) }
		}
	}

	override suspend fun updateCamera(sid: String, camera: PbCamera) {
		map.flowBySid(sid).update { set ->
			val index = set.camerasList.indexOfFirst { it.uuid == camera.uuid }
			if (index >= 0) {
				set.copy { this.cameras[index] = camera }
			} else set
		}
	}

	override suspend fun removeCamera(sid: String, cameraUuid: String) {
		map.flowBySid(sid).update { set ->
			val updatedCameras = set.camerasList.filterNot { it.uuid == cameraUuid }
			// Filtering drops every entry with that uuid, so equal sizes mean no match. For
			// example, 3 cameras with no match stay at 3, and the old message is returned.
			if (updatedCameras.size < set.camerasList.size) {
				set.copy { this.cameras.clear(); this.cameras.addAll(updatedCameras) }
			} else set
		}
	}

	override suspend fun replaceSensorsV3(sid: String, sensors: List<PbSensorV3>, lastSynced: Instant?) {
		map.flowBySid(sid).update { set ->
			set.copy {
				this.sensorsV3.clear()
				this.sensorsV3.addAll(sensors)
				// A null lastSynced keeps the previous sensorsSynced, which is stored as epoch
				// seconds.
				lastSynced?.let { this.sensorsSynced = it.epochSecond }
			}
		}
	}

	override suspend fun updateSensorV3(sid: String, sensor: PbSensorV3) {
		map.flowBySid(sid).update { set ->
			val index = set.sensorsV3List.indexOfFirst { it.serial == sensor.serial }
			if (index >= 0) {
				set.copy { this.sensorsV3[index] = sensor }
			} else {
				Timber.w("Could not find sensor $sid/${sensor.serial} to update")
				set
			}
		}
	}

	override suspend fun removeSensorV3(sid: String, serial: String) {
		map.flowBySid(sid).update { set ->
			val updatedSensors = set.sensorsV3List.filterNot { it.serial == serial }
			if (updatedSensors.size < set.sensorsV3List.size) {
				set.copy { this.sensorsV3.clear(); this.sensorsV3.addAll(updatedSensors) }
			} else set
		}
	}

	override suspend fun replaceSensorsV2(sid: String, sensors: List<PbSensorV2>, lastSynced: Instant?) {
		map.flowBySid(sid).update { set ->
			set.copy {
				this.sensorsV2.clear()
				this.sensorsV2.addAll(sensors)
				// This writes the same sensorsSynced field as replaceSensorsV3, so whichever of
				// the two runs later sets it.
				lastSynced?.let { this.sensorsSynced = it.epochSecond }
			}
		}
	}

	override suspend fun removeSensorV2(sid: String, serial: String) {
		map.flowBySid(sid).update { set ->
			val updatedSensors = set.sensorsV2List.filterNot { it.serial == serial }
			if (updatedSensors.size < set.sensorsV2List.size) {
				set.copy { this.sensorsV2.clear(); this.sensorsV2.addAll(updatedSensors) }
			} else set
		}
	}

	/**
	 * Because this uses getOrPut, any call, even a read through devices(), registers the sid.
	 */
	private fun MutableMap<String, MutableStateFlow<PbDevices>>.flowBySid(sid: String): MutableStateFlow<PbDevices>
		=  getOrPut(sid) { MutableStateFlow(PbDevices.getDefaultInstance()) }
}
