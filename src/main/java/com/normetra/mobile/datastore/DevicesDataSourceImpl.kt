/*
 * Stores each sid's cameras and V2 and V3 sensors as one PbDevices protobuf message in a
 * DataStore, with one store per sid that is created on first use and cached for the life of this
 * object. devices() reads the message and emits the default empty message if reading fails. Every
 * write runs inside updateData, which builds a new message from the current one. When nothing
 * matches, the remove methods and updateSensorV3 log a warning and return the current message
 * unchanged, while updateCamera appends the camera instead.
 */
package com.normetra.mobile.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.PbSensorV3
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import timber.log.Timber

class DevicesDataSourceImpl(
    private val dataStoreFileProvider: DataStoreFileProvider,
    private val scope: CoroutineScope
) : DevicesDataSource {

    /**
     * Keeping one DataStore per sid matters because DataStore does not allow two active instances
     * on the same file in one process.
     */
    private val dataStores = mutableMapOf<String, DataStore<PbDevices>>()

    /**
     * The lock stops two threads calling getOrPut on the plain map at the same moment, which could
     * create two stores for one sid.
     */
    @Synchronized
    private fun dataStoreForSid(sid: String) = dataStores.getOrPut(sid) {
        // produceFile runs lazily, so the sid's file is only resolved when the store is first read
        // or written.
        DataStoreFactory.create(
            serializer = DevicesSerializer,
            scope = scope,
            produceFile = { dataStoreFileProvider.createForSid(sid) }
        )
    }

    override fun devices(sid: String): Flow<PbDevices> {
        // catch only handles upstream read errors. After it emits the default message, this flow
        // completes and does not see later writes.
        return dataStoreForSid(sid).data.catch {
            // Fall back to an empty device set when the stored data can't be read
            Timber.d(it, "Error reading devices")
            emit(PbDevices.getDefaultInstance())
        }
    }

    override suspend fun replaceCameras(sid: String, cameras: List<PbCamera>) {
        dataStoreForSid(sid).updateData {
            it.toBuilder().apply {
                clearCameras()
                addAllCameras(cameras)
            }.build()
        }
    }

    /**
     * Only the first camera with a matching uuid is replaced. A camera with an unknown uuid is
     * added at the end.
     */
    override suspend fun updateCamera(sid: String, camera: PbCamera) {
        dataStoreForSid(sid).updateData {
            val cameraIdx = it.camerasList.indexOfFirst { cam -> cam.uuid == camera.uuid }
            if (cameraIdx >= 0) {
                it.toBuilder().apply {
                    setCameras(cameraIdx, camera)
                }.build()
            } else {
                it.toBuilder().apply {
                    addCameras(camera)
                }.build()
            }
        }
    }

    override suspend fun removeCamera(sid: String, cameraUuid: String) {
        dataStoreForSid(sid).updateData {
            val filtered = it.camerasList.filterNot { cam -> cam.uuid == cameraUuid }
            // Every entry with a matching uuid is dropped, unlike updateCamera, which changes only
            // the first. For example, three cameras where two share the uuid leave one.
            if (filtered.size < it.camerasList.size) {
                it.toBuilder().apply {
                    clearCameras()
                    addAllCameras(filtered)
                }.build()
            } else {
                Timber.w("Could not find camera $sid/$cameraUuid to remove")
                // Returning the same message leaves the stored data as it was.
                it
            }
        }
    }

    override suspend fun replaceSensorsV3(sid: String, sensors: List<PbSensorV3>, lastSynced: Instant?) {
        dataStoreForSid(sid).updateData {
            it.toBuilder().apply {
                clearSensorsV3()
                addAllSensorsV3(sensors)
                // A null lastSynced keeps the previous sensorsSynced value. epochSecond drops the
                // fraction, so 100.9 seconds is stored as 100.
                lastSynced?.let { setSensorsSynced(it.epochSecond) }
            }.build()
        }
    }

    override suspend fun updateSensorV3(sid: String, sensor: PbSensorV3) {
        dataStoreForSid(sid).updateData {
            // Sensors match by serial, and an unknown serial is not added.
            val sensorIdx = it.sensorsV3List.indexOfFirst { sen -> sen.serial == sensor.serial }
            if (sensorIdx >= 0) {
                it.toBuilder().apply {
                    setSensorsV3(sensorIdx, sensor)
                }.build()
            } else {
                Timber.w("Could not find sensor $sid/${sensor.serial} to update")
                it
            }
        }
    }

    override suspend fun removeSensorV3(sid: String, serial: String) {
        dataStoreForSid(sid).updateData {
            val newSensors = it.sensorsV3List.filterNot { sen -> sen.serial == serial }
            if (newSensors.size < it.sensorsV3List.size) {
                it.toBuilder().apply {
                    clearSensorsV3()
                    addAllSensorsV3(newSensors)
                }.build()
            } else {
                Timber.w("Could not find sensor V3 $sid/$serial to remove")
                it
            }
        }
    }

    override suspend fun replaceSensorsV2(sid: String, sensors: List<PbSensorV2>, lastSynced: Instant?) {
        dataStoreForSid(sid).updateData {
            it.toBuilder().apply {
                clearSensorsV2()
                addAllSensorsV2(sensors)
                // This writes the same sensorsSynced field as replaceSensorsV3, so the last
                // replace call with a non-null instant sets it.
                lastSynced?.let { setSensorsSynced(it.epochSecond) }
            }.build()
        }
    }

    override suspend fun removeSensorV2(sid: String, serial: String) {
        dataStoreForSid(sid).updateData {
            val newSensors = it.sensorsV2List.filterNot { sen -> sen.serial == serial }
            if (newSensors.size < it.sensorsV2List.size) {
                it.toBuilder().apply {
                    clearSensorsV2()
                    addAllSensorsV2(newSensors)
                }.build()
            } else {
                Timber.w("Could not find sensor V2 $sid/$serial to remove")
                it
            }
        }
    }
}
