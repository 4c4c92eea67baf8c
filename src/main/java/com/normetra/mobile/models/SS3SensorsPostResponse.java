/*
 * Response body that returns a list of sensors and a list of per-sensor failures, read through
 * getters only.
 */
package com.normetra.mobile.models;

import java.util.List;

public class SS3SensorsPostResponse
{
    private List<SS3Sensor> sensors;
    private List<SS3SensorFailure> failures;

    public List<SS3Sensor> getSensors()
    {
        return sensors;
    }

    public List<SS3SensorFailure> getFailures()
    {
        return failures;
    }
}
