/*
 * Contract for one setup step. execute reads and writes the shared SystemSetupProperties and
 * reports the outcome through the listener, either as completion or as a failure carrying a
 * ConnectToBaseStationOperationResult.
 */
package com.normetra.mobile.features.base_station_setup.operator.operation;

import com.normetra.mobile.features.base_station_setup.operator.ConnectToBaseStationOperationResult;
import com.normetra.mobile.features.base_station_setup.operator.SystemSetupProperties;

public interface Operation {

    void execute(SystemSetupProperties setupProperties, Listener operationListener);

    interface Listener {
        void onOperationCompleted();
        void onOperationFailure(ConnectToBaseStationOperationResult result);
    }
}
