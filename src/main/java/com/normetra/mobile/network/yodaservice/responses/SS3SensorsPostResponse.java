/*
 * Deprecated reply to a sensors post, holding the returned sensors and per-sensor failures.
 * Neither list is initialized here, so either one can be null.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.normetra.mobile.network.yodaservice.common.SS3Sensor;

import java.util.List;

@Deprecated
public class SS3SensorsPostResponse {

    private List<SS3Sensor> sensors;
    private List<SS3SensorFailure> failures;

    public List<SS3Sensor> getSensors() {
        return sensors;
    }

    public List<SS3SensorFailure> getFailures() {
        return failures;
    }
}
