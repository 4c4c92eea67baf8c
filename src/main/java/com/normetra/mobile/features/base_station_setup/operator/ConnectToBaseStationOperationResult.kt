/*
 * Models every outcome of connecting to a base station as a closed set of result classes. Each one
 * carries the SystemSetupState captured at that moment, so a caller can branch exhaustively with
 * when and still read the current setup flags.
 */
package com.normetra.mobile.features.base_station_setup.operator

import java.time.Duration

sealed class ConnectToBaseStationOperationResult(val systemSetupState: SystemSetupState) {
    /**
     * timeToConnectable defaults to Duration.ZERO when no wait is given.
     */
    class Success(systemSetupState: SystemSetupState, val serial: String, val timeToConnectable: Duration = Duration.ZERO) :
        ConnectToBaseStationOperationResult(systemSetupState)
    class NoAccess(systemSetupState: SystemSetupState) :
        ConnectToBaseStationOperationResult(systemSetupState)
    class SerialNeeded(systemSetupState: SystemSetupState) :
        ConnectToBaseStationOperationResult(systemSetupState)
    class InvalidExtendedSerial(systemSetupState: SystemSetupState) :
        ConnectToBaseStationOperationResult(systemSetupState)
    class SS2(systemSetupState: SystemSetupState) :
        ConnectToBaseStationOperationResult(systemSetupState)
    class UnknownError(systemSetupState: SystemSetupState) :
        ConnectToBaseStationOperationResult(systemSetupState)
    /**
     * Unlike the other failures, this one also carries the serial that was tried.
     */
    class BLEConnectFailure(systemSetupState: SystemSetupState, val serial: String) :
        ConnectToBaseStationOperationResult(systemSetupState)
    class BaseStationNonConnectable(systemSetupState: SystemSetupState) :
        ConnectToBaseStationOperationResult(systemSetupState)
}
