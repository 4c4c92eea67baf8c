/*
 * Wraps a MonitoredLocationRequest so Gson nests it under the JSON key "location", taken from the
 * field name.
 */
package com.normetra.mobile.network.yodaservice.requests;

public class MonitoredLocationRequestBody {

    MonitoredLocationRequest location;

    public MonitoredLocationRequestBody(MonitoredLocationRequest monitoredLocationRequest) {
        this.location = monitoredLocationRequest;
    }

}
