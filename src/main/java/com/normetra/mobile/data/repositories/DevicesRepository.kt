/*
 * Declares the contract for reading and changing the user's SS2 sensors, SS3 sensors and cameras.
 * Each of the three kinds is offered as a Flow for observers and as a current List snapshot. Each
 * can also be fetched through a suspend refresh call or a callback getter that reports either a
 * result or a nullable backend error to a listener interface. The extensions in
 * DevicesRepositoryExt build counts and filters on these members. They also turn the callback
 * getCameras into a suspend call.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.apphubservice.responses.CameraOtaState
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.common.responses.WrapCameras
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraSettings
import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor

import java.io.IOException
import java.time.Instant
import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.flow.Flow

interface DevicesRepository {

    /**
     * Init the user preferences
     *
     * @return true if init finished false otherwise
     */
    fun initUserPreferences(): Boolean

    val ss2SensorsFlow: Flow<List<PbSensorV2>>

    /**
     * Reports SS2 sensors only through the listener, either as a list or as
     * onSensorListUnAvailable with a BackendErrorSS2 that may be null.
     */
    fun getSs2Sensors(sid: String, cached: Boolean, listener: Ss2SensorAvailabilityListener)

    val ss3SensorsFlow: Flow<List<PbSensorV3>>

    fun getSs3Sensors(sid: String, forceUpdate: Boolean, listener: Ss3SensorAvailabilityListener)

    /**
     * Callers must handle SS3SensorFailureException in addition to the IOException and
     * BackendErrorSS3Exception declared by the refresh calls.
     */
    @Throws(IOException::class, BackendErrorSS3Exception::class, SS3SensorFailureException::class)
    suspend fun updateSs3Sensors(body: SS3SensorsPostBody)

    val camerasFlow: Flow<List<PbCamera>>

    /**
     * Synchronous snapshot that the extension helpers such as getCameraByUuid, getCameraIndex and
     * pendingSetupCameras search directly, without refreshing first.
     */
    val cameras: List<SsCamera>

    val sensorsCacheFreshFlow: Flow<Boolean>

    @Throws(IOException::class, BackendErrorSS3Exception::class)
    suspend fun refreshCameras()

    @Throws(IOException::class, BackendErrorSS3Exception::class)
    suspend fun refreshCamera(cameraUuid: String)

    /**
     * The suspend extension getCameras() wraps this method: it resumes with WrapCameras.cameras,
     * or throws BackendErrorSS3Exception, or throws IOException when the error is null.
     */
    fun getCameras(listener: CamerasAvailabilityListener)

    suspend fun getCamerasBySid(sid: String, refresh: Boolean = false): List<PbCamera>

    @Throws(IOException::class, BackendErrorSS3Exception::class)
    suspend fun refreshSs2Sensors(forceUpdate: Boolean)

    @Throws(IOException::class, BackendErrorSS3Exception::class)
    suspend fun refreshSs3Sensors(forceUpdate: Boolean)

    /**
     * This overload reports through CameraRemoveListener, while the suspend removeCamera throws
     * instead.
     */
    fun removeCamera(uuid: String, listener: CameraRemoveListener)

    @Throws(IOException::class, BackendErrorSS3Exception::class)
    suspend fun removeCamera(cameraUuid: String)

    @Throws(Exception::class)
    suspend fun updateCamera(cameraUuid: String, cameraSettings: PbCameraSettings)

    /**
     * The future's PbCamera may be null, whereas the suspend updateCamera returns nothing and may
     * throw any Exception.
     */
    fun updateCameraFuture(
        cameraUuid: String,
        cameraSettings: PbCameraSettings,
    ): CompletableFuture<PbCamera?>

    fun updateCamerasOrder(camerasNewOrder: List<String>)

    val ss2Sensors: List<SS2Sensor>

    val ss3Sensors: List<SS3Sensor>

    /**
     * When the [ss2Sensors], [ss3Sensors] and [cameras] list data was last updated.
     *
     * @return [Flow] for retrieving the last update's date and time
     */
    val lastSynced: Flow<Instant?>

    @Throws(IOException::class, BackendErrorSS3Exception::class)
    suspend fun getCameraOTAState(cameraUuid: String): CameraOtaState

    /**
     * Check cache state
     *
     * @return true - if cache is valid false - otherwise
     */
    fun isCameraSensorSettingsCacheValid(): Boolean

    /**
     * Each listener pairs one success callback with one failure callback whose error object may be
     * null.
     */
    interface Ss2SensorAvailabilityListener {
        fun onSS2SensorListAvailable(sensors: List<SS2Sensor>)
        fun onSensorListUnAvailable(response: BackendErrorSS2?)
    }

    interface Ss3SensorAvailabilityListener {
        fun onSS3SensorListAvailable(sensors: List<SS3Sensor>)
        fun onSensorListUnAvailable(response: BackendErrorSS3?)
    }

    interface CamerasAvailabilityListener {
        fun onCamerasListAvailable(cameras: WrapCameras)
        fun onCamerasListUnAvailable(response: BackendErrorSS3?)
    }

    interface CameraRemoveListener {
        fun onCameraRemoved()
        fun onCameraRemoveFailed(response: BackendErrorSS3?)
    }
}
