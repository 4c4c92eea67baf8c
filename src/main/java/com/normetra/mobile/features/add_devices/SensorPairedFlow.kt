package com.normetra.mobile.features.add_devices

import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.extensions.toSensorType
import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.utils.RegionUtility
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transform

/**
 * This function consumes pairing events from [socketLinkEvents], stops at the first activity
 * event, and filters the rest down to pairing events whose [PbSensorType] can be set up for the
 * current location.
 *
 * When pairing is detected, the [SensorPairedEvent.InitialPairing] is emitted.
 * Then the sensors of the [DevicesRepository] are watched until full sensor data
 * is available and when it is, the [SensorPairedEvent.FullSensorData] is emitted.
 */
fun sensorPairedFlow(
    devicesRepository: DevicesRepository,
    locationDetailsRepository: LocationDetailsRepository,
    socketLinkEvents: Flow<SocketLinkEvent>,
): Flow<SensorPairedEvent> {
    // Any newer location cancels the socket collection for the previous one via flatMapLatest, so
    // events are only ever matched against the latest non-null location.
    return locationDetailsRepository.currentLocationFlow
        .filterNotNull()
        .flatMapLatest { locationDetails ->
            locationEvents(socketLinkEvents, locationDetails)
        }
        .takeWhile { it.event.eventType != EventType.ACTIVITY }
        .filter {
            // Sensor types outside the region and debug-flag filtered set are dropped silently,
            // emitting neither the initial nor the full event. A sensor's rename is read as a
            // pairing event too, but pairs nothing new.
            it.event.eventType == EventType.PAIRING &&
                it.event.eventCid != EventCid.SENSOR_NAMED &&
                it.validSensorTypes.contains(it.event.sensorType.toSensorType())
        }
        .transform { eventWithSensorTypes ->
            val event = eventWithSensorTypes.event

            val initialPairingAcknowledged =
                SensorPairedEvent.InitialPairing(
                    event.sensorSerial,
                    event.sensorName,
                    event.sensorType.toSensorType()
                )

            // Emitted before the repository wait so the caller can acknowledge the pairing right
            // away.
            emit(initialPairingAcknowledged)

            // Suspends until the repository's sensor list contains this type and serial, so the
            // emit below waits on it; if the sensor never appears, the flow stays suspended here
            // and later pairing events are not handled.
            val ss3Sensor =
                devicesRepository.waitForSensor(
                    event.sensorType.toSensorType(),
                    event.sensorSerial
                )
            emit(SensorPairedEvent.FullSensorData(ss3Sensor))
        }
}

/**
 * This function consumes [SocketLinkEvent]s, keeps only those whose sid matches the
 * location id of [locationDetails], and maps them to [EventWithSensorTypes] carrying the
 * [PbSensorType]s that can be set up within the app.
 */
private fun locationEvents(
    socketLinkEvents: Flow<SocketLinkEvent>,
    locationDetails: LocationDetails,
): Flow<EventWithSensorTypes> {
    return socketLinkEvents
        .mapNotNull { event ->
            when (event) {
                is SocketLinkEvent.Standard -> event.event
                is SocketLinkEvent.Hidden -> event.event
                else -> null
            }
        }
        .filter { event ->
            event.sid == locationDetails.location.locationId
        }
        .map {
            // The eligible set is recomputed for every event rather than once per location.
            EventWithSensorTypes(
                event = it,
                validSensorTypes = getSensorTypesThatCanBeSetupInApp(locationDetails)
            )
        }
}

internal suspend fun DevicesRepository.waitForSensor(
    sensorType: PbSensorType,
    sensorSerial: String
): PbSensorV3 {
    // first() returns the first sensor list that contains the match; lists without it map to null
    // and are skipped.
    return ss3SensorsFlow
        .mapNotNull { sensors ->
            sensors.find { it.type == sensorType && it.serial == sensorSerial }
        }
        .first()
}

/**
 * Filters [SENSORS_CAN_BE_SETUP_IN_APP] types by eligibility in the [locationDetails]' region
 * and by their respective debug flag.
 */
internal fun getSensorTypesThatCanBeSetupInApp(locationDetails: LocationDetails): Set<PbSensorType> {
    // A location without an address, or whose address has no country, is treated as US for region
    // filtering.
    val country = locationDetails.location.address?.country ?: SsCountry.US
    val filteredByRegion = RegionUtility.filterPbDevicesByCountry(
        SENSORS_CAN_BE_SETUP_IN_APP,
        country,
        locationDetails,
    )
    return DebugFlagUtils.filterSensorTypesThatCanBeOnboardedByDebugFlag(filteredByRegion)
}
