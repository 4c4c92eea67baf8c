/*
 * Declares how callers get localized strings and product images: a loading-state stream, a load
 * trigger, string lookup by ContentfulStringId, and image lookups keyed by PbCameraModel or
 * PbSensorType.
 */
package com.normetra.mobile.data.repositories

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbSensorType
import kotlinx.coroutines.flow.StateFlow

interface ProductResourceRepository {
    /**
     * As a StateFlow, this always holds a current value, so new collectors see the latest loading
     * status at once.
     */
    fun state(): StateFlow<ProductResourceRepositoryState>
    /**
     * load() neither suspends nor returns a result, so state() is the only completion signal the
     * interface offers.
     */
    fun load()
    /**
     * The return type is non-null, so implementations must produce a String for every id.
     */
    fun getString(contentfulStringId: ContentfulStringId): String
    fun allStrings(): Map<ContentfulStringId, String>
    /**
     * Each camera getter maps a model to one non-null ImageResource for a specific screen or
     * purpose.
     */
    fun getProductCameraWidgetImage(cameraModel: PbCameraModel): ImageResource
    fun getOdmonCameraInstalledImage(cameraModel: PbCameraModel): ImageResource
    fun getCameraBubbleImage(cameraModel: PbCameraModel): ImageResource
    fun getCameraPhoto(cameraModel: PbCameraModel): ImageResource
    fun getCameraSetupVoltageWarningImage(cameraModel: PbCameraModel): ImageResource
    fun getCameraSetupVoltageErrorImage(cameraModel: PbCameraModel): ImageResource
    fun getCameraSetupButtonImage(cameraModel: PbCameraModel): ImageResource
    fun getCameraInstalledImage(cameraModel: PbCameraModel): ImageResource
    fun getCameraBleConnectionPulseImage(cameraModel: PbCameraModel): ImageResource
    fun getCameraWiFiImage(cameraModel: PbCameraModel): ImageResource
    fun getCameraLivePlayerErrorImage(cameraModel: PbCameraModel): ImageResource
    fun getProductCameraImage(cameraModel: PbCameraModel): ImageResource
    fun getCameraUpdateImage(cameraModel: PbCameraModel): ImageResource
    fun getCameraOutlineIcon(cameraModel: PbCameraModel): ImageResource
    /**
     * Sensor getters use PbSensorType as the key and also return a non-null ImageResource.
     */
    fun getProductSensorImage(sensorType: PbSensorType): ImageResource
    fun getProductSensorOutlineIcon(sensorType: PbSensorType): ImageResource
    fun getDeviceSetupSensorImage(sensorType: PbSensorType): ImageResource
    fun getSensorPairedImage(sensorType: PbSensorType): ImageResource
    fun getSensorInstalledImage(sensorType: PbSensorType): ImageResource
    fun getBatteryTabSensorImage(sensorType: PbSensorType): ImageResource
}
