/*
 * Holds process-wide debug and feature toggles as mutable singleton state, exposed to Java through
 * @JvmStatic. Most flags are gated: their getters return false or null unless isDebugBuild or
 * isBetaBuild is true, and both of those currently return false, so gated flags read as off
 * whatever is set. Some gated flags keep the requested value and gate only on read, while others
 * also gate on write and so discard a value set while the gate is closed. The sensor-type filters
 * pass each type through per-type predicates that currently accept every type. customRatio,
 * isMemoryLeakDetectionEnabled and isBleCameraVoltageErrorBypassEnabled are ungated and read back
 * exactly what was set.
 */
package com.normetra.mobile.utils.feature_flags

import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.data.PbDeviceInitializationError
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.enums.SensorType

object DebugFlagUtils {
    @JvmStatic
    var customRatio = "16:9"

    /**
     * The setter writes the private field at the bottom of the object, and the getter ANDs that
     * field with isDebugBuild, so a stored true still reads as false outside debug builds.
     */
    @JvmStatic
    var isForceShowSmartLockFWUpdate: Boolean
        get() = isDebugBuild && forceShowSmartLockFWUpdate
        set(forceShowSmartLockFWUpdate) {
            DebugFlagUtils.forceShowSmartLockFWUpdate = forceShowSmartLockFWUpdate
        }

    @JvmStatic
    var isMemoryLeakDetectionEnabled = false

    @JvmStatic
    var isArmingGuidanceTipsEnabled: Boolean
        get() = isDebugBuild && armingGuidanceTipsEnabled
        set(armingGuidanceTipsEnabled) {
            DebugFlagUtils.armingGuidanceTipsEnabled = armingGuidanceTipsEnabled
        }

    @JvmStatic
    var isForceInvalidExtendedSerialError: Boolean
        get() = isDebugBuild && forceInvalidExtendedSerialError
        set(forceInvalidExtendedSerialError) {
            DebugFlagUtils.forceInvalidExtendedSerialError = forceInvalidExtendedSerialError
        }

    @JvmStatic
    var isBleCameraVoltageErrorBypassEnabled = false

    @JvmStatic
    fun filterSensorTypesThatCanBeViewedByDebugFlag(sensorTypes: Collection<PbSensorType>): List<PbSensorType> =
        sensorTypes.filter { sensorType -> canShowSensor(sensorType) }

    /**
     * toSet collapses duplicates, so [A, A, B] gives {A, B}, whereas the view filter above keeps
     * order and repeats.
     */
    @JvmStatic
    fun filterSensorTypesThatCanBeOnboardedByDebugFlag(sensorTypes: Collection<PbSensorType>): Set<PbSensorType> =
        sensorTypes.filter { sensorType -> canOnboardSensor(sensorType) }.toSet()

    /**
     * The same filter for the older SensorType lists; types the app-hub schema lacks are shown.
     */
    @JvmStatic
    fun filterSensorTypesByDebugFlag(sensorTypes: Collection<SensorType>): List<SensorType> =
        sensorTypes.filter { sensorType -> canShowSensor(sensorType.toPb()) }

    // No per-type rules yet; every sensor type is allowed.
    private fun canShowSensor(sensorType: PbSensorType): Boolean {
        return true
    }

    /**
     * Like canShowSensor, this accepts every type, so the onboarding filter only removes
     * duplicates.
     */
    private fun canOnboardSensor(sensorType: PbSensorType): Boolean {
        return true
    }

    @JvmStatic
    val isBetaBuild: Boolean
        get() = false

    @JvmStatic
    val isDebugBuild: Boolean
        get() = false

    /**
     * The initialiser reads isBetaBuild once at object init, the setter drops writes unless
     * isBetaBuild holds, and the getter checks it again.
     */
    @JvmStatic
    var isMockingbirdEnabled: Boolean = isBetaBuild
        get() = isBetaBuild && field
        set(value) {
            if (isBetaBuild) {
                field = value
            }
        }

    @JvmStatic
    var isPermitsNewExperienceEnabled: Boolean = false
        get() = isDebugBuild && field
        set(value) {
            // Gating on write means a true set while isDebugBuild is false is stored as false, so
            // the flag stays off even if the gate later opens.
            field = isDebugBuild && value
        }

    @JvmStatic
    var isClearCameraReorderEnabled: Boolean = false
        get() = isDebugBuild && field
        set(value) {
            field = isDebugBuild && value
        }

    @JvmStatic
    var isRecommendedSchedulesEnabled: Boolean = false
        get() = isDebugBuild && field
        set(value) {
            field = isDebugBuild && value
        }

    @JvmStatic
    var isOverviewV2Enabled: Boolean = false
        get() = isDebugBuild && field
        set(value) {
            field = isDebugBuild && value
        }

    // BLE Camera debug flags
    var debugCameraInitError: PbDeviceInitializationError? = null
        get() = if (isDebugBuild) field else null
        set(value) {
            // The value is stored unconditionally, but the getter returns null whenever
            // isDebugBuild is false.
            field = value
        }

    var debugCameraPowerStatus: Int? = null
        get() = if (isDebugBuild) field else null
        set(value) {
            field = value
        }

    var debugCameraConnectivityStatus: Int? = null
        get() = if (isDebugBuild) field else null
        set(value) {
            field = value
        }

    /**
     * These private fields back the gated public flags above, so their getters can combine the
     * stored value with isDebugBuild.
     */
    private var forceInvalidExtendedSerialError = false

    private var armingGuidanceTipsEnabled = false

    private var forceShowSmartLockFWUpdate = false
}
