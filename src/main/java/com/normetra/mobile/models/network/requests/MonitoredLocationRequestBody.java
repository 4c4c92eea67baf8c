/*
 * Wraps a MonitoredLocationRequest; the field has no annotation, so Gson writes it under its field
 * name "location".
 */
package com.normetra.mobile.models.network.requests;

public class MonitoredLocationRequestBody {
    MonitoredLocationRequest location;

    public MonitoredLocationRequestBody(MonitoredLocationRequest location) {
        this.location = location;
    }
}
