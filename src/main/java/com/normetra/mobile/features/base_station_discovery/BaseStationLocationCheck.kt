package com.normetra.mobile.features.base_station_discovery

/**
 * Every check carries the serial it was made for, so screens can show it without a separate
 * lookup.
 */
sealed class BaseStationLocationCheck(val serial: String) {
    /**
     * Serial does not exist within the system.
     * User is free to proceed with base station setup.
     */
    class DoesNotExist(serial: String): BaseStationLocationCheck(serial)

    /**
     * Serial already exists in the provided location id.
     * User is free to proceed with base station setup but will be prompted a warning.
     *
     * If the reason user ended up here is because user resetting base station, then this device will need
     * to be deleted and re-added to the system
     */
    class ExistSameLocation(serial: String): BaseStationLocationCheck(serial)

    /**
     * We were able to get location that this serial belongs to,
     * but it does not belong to the provided location id.
     */
    class ExistOtherLocation(serial: String, val locationId: String): BaseStationLocationCheck(serial)

    /**
     * Serial belongs to a different location that is accessible by the current user.
     * User will be prompted as to whether or not resuming to the specific location is required.
     */
    class Conflict(serial: String): BaseStationLocationCheck(serial)

    /**
     * Something went wrong. Either the computation failed or something else happened
     */
    class Error: BaseStationLocationCheck("")
}
