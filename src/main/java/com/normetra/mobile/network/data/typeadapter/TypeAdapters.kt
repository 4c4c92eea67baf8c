/*
 * Groups Gson adapter registrations into two GsonBuilder extensions, one for camera data types and
 * one for sensor data types. Each one pairs a class with a fresh adapter instance and returns the
 * same builder through apply, so the calls chain with the rest of the builder setup before
 * build(). registerTypeAdapter binds only the exact class given, not its subclasses. When a type
 * is registered twice on one builder, Gson uses the later registration.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.GsonBuilder
import com.normetra.mobile.network.data.PbAudioEncoding
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraCurrentState
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbCameraProvider
import com.normetra.mobile.network.data.PbCameraResolution
import com.normetra.mobile.network.data.PbCameraSettings
import com.normetra.mobile.network.data.PbCameraSettingsAdmin
import com.normetra.mobile.network.data.PbCameraSettingsAlarmState
import com.normetra.mobile.network.data.PbCameraSettingsChimeType
import com.normetra.mobile.network.data.PbCameraSettingsMotion
import com.normetra.mobile.network.data.PbCameraSettingsMotionEnable
import com.normetra.mobile.network.data.PbCameraSettingsNotifications
import com.normetra.mobile.network.data.PbCameraSettingsSpotlight
import com.normetra.mobile.network.data.PbCameraSettingsVideoFlip
import com.normetra.mobile.network.data.PbCameraSetupError
import com.normetra.mobile.network.data.PbCameraStatus
import com.normetra.mobile.network.data.PbCameraSubscription
import com.normetra.mobile.network.data.PbCameraSupportedFeatures
import com.normetra.mobile.network.data.PbDeviceInitializationError
import com.normetra.mobile.network.data.PbGranularObjectDetectionType
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.data.PbSettingsValue
import com.normetra.mobile.network.data.PbShutterState
import com.normetra.mobile.network.data.PbVideoEncoding

/**
 * Among the camera adapters it registers PbSettingsValueAdapter, PbShutterStateAdapter and
 * PbVideoEncodingAdapter. A Gson instance uses them only if this extension was called on the
 * builder that built it.
 */
fun GsonBuilder.registerCameraDataTypeAdapters(): GsonBuilder = apply {
    registerTypeAdapter(PbCameraModel::class.java, PbCameraModelAdapter())
    registerTypeAdapter(PbCameraStatus::class.java, PbCameraStatusAdapter())
    registerTypeAdapter(PbSettingsValue::class.java, PbSettingsValueAdapter())
    registerTypeAdapter(PbShutterState::class.java, PbShutterStateAdapter())
    registerTypeAdapter(PbCameraResolution::class.java, PbCameraResolutionAdapter())
    registerTypeAdapter(PbGranularObjectDetectionType::class.java, PbGranularObjectDetectionTypeAdapter())
    registerTypeAdapter(PbCameraSettingsAdmin::class.java, PbCameraSettingsAdminAdapter())
    registerTypeAdapter(PbCameraSettingsSpotlight::class.java, PbCameraSettingsSpotlightAdapter())
    registerTypeAdapter(PbCameraSettingsVideoFlip::class.java, PbCameraSettingsVideoFlipAdapter())
    registerTypeAdapter(PbCameraSettingsAlarmState::class.java, PbCameraSettingsAlarmStateAdapter())
    registerTypeAdapter(PbCameraSettingsMotionEnable::class.java, PbCameraSettingsMotionEnableAdapter())
    registerTypeAdapter(PbCameraSettingsMotion::class.java, PbCameraSettingsMotionAdapter())
    registerTypeAdapter(PbCameraSettingsNotifications::class.java, PbCameraSettingsNotificationsAdapter())
    registerTypeAdapter(PbCameraSettings::class.java, PbCameraSettingsAdapter())
    registerTypeAdapter(PbCameraSubscription::class.java, PbCameraSubscriptionAdapter())
    registerTypeAdapter(PbCameraCurrentState::class.java, PbCameraCurrentStateAdapter())
    registerTypeAdapter(PbCameraProvider::class.java, PbCameraProviderAdapter())
    registerTypeAdapter(PbAudioEncoding::class.java, PbAudioEncodingAdapter())
    // PbVideoEncodingAdapter is only a JsonDeserializer; Gson still accepts it here and writes the
    // type without it.
    registerTypeAdapter(PbVideoEncoding::class.java, PbVideoEncodingAdapter())
    registerTypeAdapter(PbCameraSupportedFeatures::class.java, PbCameraSupportedFeaturesAdapter())
    registerTypeAdapter(PbDeviceInitializationError::class.java, PbDeviceInitializationErrorAdapter())
    registerTypeAdapter(PbCameraSetupError::class.java, PbCameraSetupErrorAdapter())
    registerTypeAdapter(PbCamera::class.java, PbCameraAdapter())
    registerTypeAdapter(PbCameraSettingsChimeType::class.java, PbCameraSettingsChimeTypeAdapter())
}

/**
 * PbSensorV2Adapter and PbSensorV3Adapter pass their type field through the Gson context.
 * Registering PbSensorTypeAdapter on this same builder therefore routes those nested values
 * through it, and this extension alone covers every type that the two sensor adapters hand to the
 * context.
 */
fun GsonBuilder.registerSensorDataTypeAdapters(): GsonBuilder = apply {
    registerTypeAdapter(PbSensorType::class.java, PbSensorTypeAdapter())
    registerTypeAdapter(PbSensorV3::class.java, PbSensorV3Adapter())
    registerTypeAdapter(PbSensorV2::class.java, PbSensorV2Adapter())
}
