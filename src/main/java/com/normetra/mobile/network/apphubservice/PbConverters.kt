/*
 * Converts between the Pb data classes and the Ss, SS2 and SS3 network models. Object conversions
 * serialize the source to JSON with one of three shared Gson instances and parse that JSON into
 * the target class, so both classes must use the same field names under that Gson's adapters. Enum
 * conversions are exhaustive when expressions, and camera and sensor kinds with no counterpart map
 * to UNRECOGNIZED.
 */
package com.normetra.mobile.network.apphubservice

import com.google.gson.Gson
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.enums.SsCameraResolution
import com.normetra.mobile.network.common.responses.CameraSettings
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbCameraResolution
import com.normetra.mobile.network.data.PbCameraSettings
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.devices.sensorsGson
import com.normetra.mobile.network.yodaservice.yodaGson
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor
import com.normetra.openapi.sensor_data.model.Sensor

/**
 * Each Gson is built once and reused by every conversion. Camera types go through appHubGson, SS2
 * and SS3 sensors through yodaGson, and the openapi Sensor through sensorsGson.
 */
private val appHubGson: Gson = appHubGson()
private val yodaGson: Gson = yodaGson()
private val sensorsGson: Gson = sensorsGson()

/**
 * Gson skips a JSON field that SsCamera does not declare. A field SsCamera declares but PbCamera
 * lacks keeps whatever Gson leaves there. So differing field names lose data silently rather than
 * failing.
 */
fun PbCamera.toSs(): SsCamera = appHubGson.fromJson(appHubGson.toJson(this), SsCamera::class.java)

@Suppress("unused")
fun SsCamera.toPb(): PbCamera = appHubGson.fromJson(appHubGson.toJson(this), PbCamera::class.java)

@Suppress("unused")
fun SsCameraModel.toPb(): PbCameraModel {
    // Because this when is an expression over an enum, adding a SsCameraModel constant stops
    // compilation until it is mapped here.
    return when (this) {
        SsCameraModel.DOORBELL -> PbCameraModel.DOORBELL
        SsCameraModel.SIMPLICAM -> PbCameraModel.SIMPLICAM
        SsCameraModel.SHIELD_BATTERY_OUTDOOR -> PbCameraModel.SHIELD_BATTERY_OUTDOOR
        SsCameraModel.SCOUT_INDOOR_BATTERY -> PbCameraModel.SCOUT_INDOOR_BATTERY
        SsCameraModel.OLYMPUS -> PbCameraModel.OLYMPUS
        SsCameraModel.MOCKINGBIRD -> PbCameraModel.MOCKINGBIRD
        // The app-hub schema has no battery doorbell model.
        SsCameraModel.SENTRY_BATTERY_DOORBELL -> PbCameraModel.UNRECOGNIZED
    }
}

fun PbCameraSettings.toSs(): CameraSettings = appHubGson.fromJson(appHubGson.toJson(this), CameraSettings::class.java)

@Suppress("unused")
fun CameraSettings.toPb(): PbCameraSettings = appHubGson.fromJson(appHubGson.toJson(this), PbCameraSettings::class.java)

@Suppress("unused")
fun PbSensorV3.toSs(): SS3Sensor = yodaGson.fromJson(yodaGson.toJson(this), SS3Sensor::class.java)

@Suppress("unused")
fun SS3Sensor.toPb(): PbSensorV3 = yodaGson.fromJson(yodaGson.toJson(this), PbSensorV3::class.java)

@Suppress("unused")
fun PbSensorV2.toSs(): SS2Sensor = yodaGson.fromJson(yodaGson.toJson(this), SS2Sensor::class.java)

/**
 * This uses sensorsGson, whereas the SS3Sensor conversions of the same PbSensorV3 type use
 * yodaGson, so a change to either Gson's adapters affects only one of the two paths.
 */
@Suppress("unused")
fun Sensor.toPb(): PbSensorV3 = sensorsGson.fromJson(sensorsGson.toJson(this), PbSensorV3::class.java)

@Suppress("unused")
fun PbSensorV3.toSensor(): Sensor = sensorsGson.fromJson(sensorsGson.toJson(this), Sensor::class.java)

/**
 * Every resolution maps to the constant of the same name, and none falls back to UNRECOGNIZED.
 */
@Suppress("unused")
fun SsCameraResolution.toPb(): PbCameraResolution {
    return when (this) {
        SsCameraResolution.RESOLUTION_480_P -> PbCameraResolution.RESOLUTION_480_P
        SsCameraResolution.RESOLUTION_640_P -> PbCameraResolution.RESOLUTION_640_P
        SsCameraResolution.RESOLUTION_720_P -> PbCameraResolution.RESOLUTION_720_P
        SsCameraResolution.RESOLUTION_960_P -> PbCameraResolution.RESOLUTION_960_P
        SsCameraResolution.RESOLUTION_1080_P -> PbCameraResolution.RESOLUTION_1080_P
        SsCameraResolution.RESOLUTION_1536_P -> PbCameraResolution.RESOLUTION_1536_P
        SsCameraResolution.RESOLUTION_1984_P -> PbCameraResolution.RESOLUTION_1984_P
    }
}

/**
 * Both UNKNOWN_CAMERA_MODEL and UNRECOGNIZED yield UNRECOGNIZED. So a model mapped from
 * SsCameraModel.SENTRY_BATTERY_DOORBELL ends as PbSensorType.UNRECOGNIZED, the same result
 * SensorType.SENTRY_BATTERY_DOORBELL gets below.
 */
@Suppress("unused")
fun PbCameraModel.toSensorType(): PbSensorType = when (this) {
    PbCameraModel.SIMPLICAM -> PbSensorType.SIMPLICAM_CAMERA
    PbCameraModel.DOORBELL -> PbSensorType.DOORBELL_CAMERA
    PbCameraModel.SHIELD_BATTERY_OUTDOOR -> PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA
    PbCameraModel.SCOUT_INDOOR_BATTERY -> PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA
    PbCameraModel.OLYMPUS -> PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA
    PbCameraModel.MOCKINGBIRD -> PbSensorType.MOCKINGBIRD_CAMERA
    PbCameraModel.UNKNOWN_CAMERA_MODEL, PbCameraModel.UNRECOGNIZED -> PbSensorType.UNRECOGNIZED
}

/**
 * Most constants keep their name, but camera kinds take the sensor type's camera name. For
 * example, SensorType.OLYMPUS becomes OLYMPUS_BATTERY_OUTDOOR_CAMERA and DOORBELL becomes
 * DOORBELL_CAMERA.
 */
@Suppress("unused")
fun SensorType.toPb(): PbSensorType {
    return when (this) {
        SensorType.MOTION_SENSOR -> PbSensorType.MOTION_SENSOR
        SensorType.ENTRY_SENSOR -> PbSensorType.ENTRY_SENSOR
        SensorType.BALTO_MOTION_SENSOR -> PbSensorType.BALTO_MOTION_SENSOR
        SensorType.GLASSBREAK_SENSOR -> PbSensorType.GLASSBREAK_SENSOR
        SensorType.PANIC_BUTTON -> PbSensorType.PANIC_BUTTON
        SensorType.KEYPAD -> PbSensorType.KEYPAD
        SensorType.KEYCHAIN_REMOTE -> PbSensorType.KEYCHAIN_REMOTE
        SensorType.SMOKE_DETECTOR -> PbSensorType.SMOKE_DETECTOR
        SensorType.WATER_SENSOR -> PbSensorType.WATER_SENSOR
        SensorType.SIMPLICAM -> PbSensorType.SIMPLICAM_CAMERA
        SensorType.SIREN -> PbSensorType.SIREN
        SensorType.BASE_STATION -> PbSensorType.BASE_STATION
        SensorType.NEST -> PbSensorType.NEST
        SensorType.BELL_BOX -> PbSensorType.BELL_BOX
        SensorType.CO_DETECTOR -> PbSensorType.CO_DETECTOR
        SensorType.FREEZE_SENSOR -> PbSensorType.FREEZE_SENSOR
        SensorType.LOCK -> PbSensorType.LOCK
        SensorType.SMOKE_CO_DETECTOR -> PbSensorType.SMOKE_CO_DETECTOR
        SensorType.SMOKE_CO_LISTENER -> PbSensorType.SMOKE_CO_LISTENER
        SensorType.PIN_PAD -> PbSensorType.PIN_PAD
        SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA
        SensorType.OLYMPUS -> PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA
        SensorType.SCOUT_INDOOR_BATTERY_CAMERA -> PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA
        SensorType.DOORBELL -> PbSensorType.DOORBELL_CAMERA
        SensorType.MOCKINGBIRD -> PbSensorType.MOCKINGBIRD_CAMERA
        // The app-hub schema has no battery doorbell type.
        SensorType.SENTRY_BATTERY_DOORBELL -> PbSensorType.UNRECOGNIZED
        // An unknown camera model maps to UNRECOGNIZED, but SensorType.UNKNOWN keeps a distinct
        // UNKNOWN_SENSOR_TYPE value.
        SensorType.UNKNOWN -> PbSensorType.UNKNOWN_SENSOR_TYPE
    }
}
