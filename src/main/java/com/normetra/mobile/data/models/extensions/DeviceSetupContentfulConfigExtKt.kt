/*
 * Looks up the setup content entry for a sensor, either for before install or after pairing. Both
 * wrappers hand their arguments to getContentType on the matching identifiers group. It maps the
 * sensor type to that product's map and then reads either the business-plan key or the default key
 * from it.
 */
@file:JvmName("DeviceSetupContentfulConfigExtKt")

package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.config.model.DeviceSetupContentType
import com.normetra.mobile.config.model.DeviceSetupContentfulConfig
import com.normetra.mobile.config.model.DeviceSetupContentfulIdentifiers
import com.normetra.mobile.features.device_setup.DeviceSetupContentfulConfigType
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

fun DeviceSetupContentfulConfig.getPreInstallIdentifier(
    sensorType: PbSensorType?,
    locationDetails: LocationDetails?,
): DeviceSetupContentType? {
    return preInstall.getContentType(sensorType, locationDetails)
}

fun DeviceSetupContentfulConfig.getPostInstallIdentifier(
    sensorType: PbSensorType?,
    locationDetails: LocationDetails?,
): DeviceSetupContentType? {
    return postPairing.getContentType(sensorType, locationDetails)
}

fun DeviceSetupContentfulIdentifiers.getContentType(
    sensorType: PbSensorType?,
    locationDetails: LocationDetails?,
): DeviceSetupContentType? {
    // A null sensorType, or any type not listed here, gives null, so the function returns null
    // just below.
    val productTypeMap = when (sensorType) {
        PbSensorType.KEYPAD -> keypad
        PbSensorType.KEYCHAIN_REMOTE -> keyFob
        PbSensorType.PANIC_BUTTON -> panic
        PbSensorType.MOTION_SENSOR -> motion
        PbSensorType.BALTO_MOTION_SENSOR -> balto
        PbSensorType.ENTRY_SENSOR -> entry
        PbSensorType.GLASSBREAK_SENSOR -> glassbreak
        PbSensorType.CO_DETECTOR -> co
        PbSensorType.SMOKE_DETECTOR -> smoke
        PbSensorType.SMOKE_CO_DETECTOR -> smokeCO
        PbSensorType.SMOKE_CO_LISTENER -> echo
        PbSensorType.WATER_SENSOR -> water
        PbSensorType.FREEZE_SENSOR -> freeze
        PbSensorType.SIREN -> siren
        PbSensorType.BELL_BOX -> eve
        PbSensorType.LOCK -> doorLock
        else -> null
    }

    if (productTypeMap.isNullOrEmpty()) return null
    // The business key is chosen only when the location is on an SMB plan and the map holds that
    // key. For example, an SMB location whose map has only the default key still gets the default
    // entry, and a map with no default key yields null.
    val locationType = if (locationDetails?.isSmbPlan().isTrue() &&
        productTypeMap.containsKey(DeviceSetupContentfulConfigType.SmallMediumBusiness.value)
    ) {
        DeviceSetupContentfulConfigType.SmallMediumBusiness
    } else {
        DeviceSetupContentfulConfigType.Default
    }
    return productTypeMap[locationType.value]
}
